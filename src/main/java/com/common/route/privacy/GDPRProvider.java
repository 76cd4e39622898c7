/*
 * Declares the GDPR provider: setup with a Context, and showing the GDPR dialog either in-app with
 * a country number and hint text or at launch, each with a NewGDPRDelegate. It also has boolean
 * queries about agreement, whether the dialog is showing, EEA data collection and personalized
 * ads.
 */
package com.common.route.privacy;

import android.content.Context;

import app.util.IProvider;

/**
 * 欧洲 GDPR 相关接口
 */
public interface GDPRProvider extends IProvider {

    String TAG = "GDPRProvider";

    void init(Context context);

    /**
     * 仅用于 China 包及其衍生包使用
     */
    void showGDPRInApp(Context context, int countryNo, String hintText, NewGDPRDelegate gdprDelegate);

    /**
     * 仅用于 Oversea 包及其衍生包使用
     * 该方法，需要保证参数合法/需要保证不能初始化失败
     *
     * @param context context
     */
    void showGDPRInLauncher(Context context, NewGDPRDelegate gdprDelegate);

    boolean isSatisfiedGDPREngagement();

    boolean isAlreadyAgreedGDPR();

    /**
     * 真实的国家编号
     */
    int getGDPRStateCode(Context mContext);

    /**
     * 是否正在显示 GDPR 弹窗
     */
    boolean isShowingGDPRDialog();

    boolean canCollectDataInEEA(Context context);

    /**
     * 在欧洲地区，需要获得用户同意，才可以使用隐私数据
     */
    boolean canUsePrivacyDataInEEA(Context context);

    /**
     * 是否允许展示个性化广告
     */
    boolean isAllowShowPersonalAds(Context context);

    boolean isUseUmp();

    boolean locationInEeaOrUnknown();

    /**
     * Registers the UmpResultListener that receives UMP results, used together with isUseUmp and
     * locationInEeaOrUnknown.
     */
    void setUmpResultListener(final UmpResultListener umpResultListener);
}
