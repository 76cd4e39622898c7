/*
 * Contract for home-screen widgets: callers ask whether an external widget should show and whether
 * quick add is supported, set a static image path, and ask every widget to refresh.
 */
package com.common.route.appwidget;

import android.content.Context;

import app.util.IProvider;

public interface AppWidgetProvider extends IProvider {

    /**
     * 是否展示外部的Widget小组件
     *
     * @return true:表示展示外部的Widget
     */
    boolean isShowExternWidget(Context context);

    boolean isSupportQuickAdd(Context context);

    /**
     * 通知所有Widget更新
     */
    void notifyWidget(Context context);

    void setExternWidgetInfoStatic(Context context, String imagePath);
}
