/*
 * Declares base privacy state and actions: background-state tracking, whether user info may be
 * collected, a temporary agreement flag that is not written to local storage, whether the
 * compliance page must be shown, and navigation to the filing site, terms of service and privacy
 * policy.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

import app.util.IProvider;

public interface PrivacyBaseProvider extends IProvider {
    /**
     * 设置 App 是否切换到后台运行。
     *
     * @param state 是否处于后台
     */
    void setAppEnterBackgroundState(boolean state);

    /**
     * 是否允许收集用户信息（除日志崩溃信息数据）
     *
     * @return true：允许
     */
    boolean isAllowCollectUserInfoNorLogError();

    /**
     * 设置一个临时已同意的标志位，然后再初始化其它业务模块，
     * 并不会将是否收集的信息写入本地文件。
     */
    void enableTempAlreadyAgree();

    /**
     * 是否允许收集用户隐私信息
     *
     * @return true：允许
     */
    boolean allowCollectUserInfo();

    /**
     * 是否展示合规页面界面（需要显示用户合规协议弹窗）
     */
    boolean isShowPrivacy(Context context);

    /**
     * 是否处于未同意合规协议前的场景限制
     */
    boolean getOccasionLimitation();

    void gotoAppFilingGovWeb();

    void gotoTermsService(Activity activity);

    void gotoPrivacyPolicy(Activity activity);
}
