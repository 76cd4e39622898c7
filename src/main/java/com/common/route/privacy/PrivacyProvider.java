/*
 * Declares the privacy confirmation page lifecycle: entering or showing it with a PrivacyDelegate,
 * closing and reopening it, and querying agreement. It also enables the permission alert, resets
 * or clears the permission-request frequency control, and has onDestroy for teardown.
 */
package com.common.route.privacy;

import android.content.Context;

import app.util.IProvider;

import com.common.common.managers.PrivacyDelegate;

public interface PrivacyProvider extends IProvider {
    void enterConfirmPage(Context context, PrivacyDelegate delegate);

    /**
     * 只有 观察者 中 合规弹窗 的点击事件触发 后 才会调用 到此方法
     */
    void closeConfirmPage();

    void reopenConfirmPage();

    boolean isAgreePrivacy();

    /**
     * 用于 同意框延迟 情况使用
     */
    void enablePermissionAlert();

    void showPrivacy(Context mContext, PrivacyDelegate delegate);

    /**
     * 重置权限申请频次控制的起始时间
     */
    void resetPermissionFrequencyControlStartTime();

    /**
     * 清空权限申请频次控制
     */
    void emptyPermissionFrequencyControl();

    void onDestroy();
}
