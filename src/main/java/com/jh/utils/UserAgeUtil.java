/*
 * Answers age-related questions for ad setup from online parameters and the stored age value. It
 * also shows the age dialog at most once per process, then refreshes the ads privacy state when
 * the user confirms. Callers always receive showFinish, with false when the dialog is skipped.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.AgeHelper;
import app.util.ConfigParser;
import app.util.OnlineConfig;

import com.renralin.core.AdsManager;
import com.common.route.age.ShowAgeCallBack;

public class UserAgeUtil {
    /**
     * Age values as stored by AgeHelper; isAgeRestrictedUser treats only "2" as restricted.
     */
    public static final String CLOSE_POP="3";
    public static final String AGE_BELOW_13 = "2";
    public static final String AGE_ABOVE_13 = "1";
    public static final String NO_CHOICE = "4";

    private static final String INIT_MAX_CONFIG = "init_max_config";
    private static final String CANNOT_RETURN_AGE = "1";
    private static final String ONLINE_PARAM_KEY = "child_directed_return";
    private static final String AGE_SHOW_CONFIG = "age_control";
    private static final String SHOW_DIALOG_BY_AD = "1";

    /**
     * Set to true before the first dialog and never cleared here, so later calls skip straight to
     * showFinish(false).
     */
    private static volatile boolean sIsShow = false;

    /**
     * 在游戏启动参数中获取字段child_directed_return 返回1则不能返回age
     * @return boolean
     */
    public static boolean canReturnAge() {
       // Only the exact launch value "1" blocks returning the age; a missing or other value allows
       // it.
       return !CANNOT_RETURN_AGE.equals(AppUtil.getOnlineParamsFormLaunch(ONLINE_PARAM_KEY));
    }

    public static String getAgeValue(){
        return AgeHelper.getAgeValue();
    }

    public static int getMaxInitConfig() {
        String ageShow = OnlineConfig.getOnlineConfigParams(AGE_SHOW_CONFIG);
        // The init count is used only when age_control is "1" or "2"; otherwise, including when it
        // is missing, 0 is returned.
        if (!TextUtils.equals(ageShow, AGE_ABOVE_13) && !TextUtils.equals(ageShow, AGE_BELOW_13))
            return 0;
        // Passes 0 to ConfigParser.parseInt as the fallback for init_max_config.
        return ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams(INIT_MAX_CONFIG), 0);
    }

    /**
     * 非广告测试模式、传入Activity且尚未弹出过时显示年龄弹窗
     */
    public static void showAgeDialog(Context context, ShowCallBack showCallBack) {

        boolean isOpenAdsTest = AdsTestUtils.getInstance().isOpenAdsTest;
        // The dialog needs an Activity, so a non-Activity context, ads test mode or an earlier
        // showing all skip it.
        if(!isOpenAdsTest && context instanceof Activity && !sIsShow) {
            sIsShow = true;
            AgeHelper.showAge((Activity) context, SHOW_DIALOG_BY_AD, new ShowAgeCallBack() {
                @Override
                public void ageFinish(String age, Boolean hasConfirm) {
                    // Privacy states are refreshed only after confirmation, but showCallBack is
                    // called either way with the confirm result.
                    if(hasConfirm){
                        AdsManager.getInstance().updatePrivacyStates();
                    }
                    showCallBack.showFinish(hasConfirm);
                }
            });
        }else {
            showCallBack.showFinish(false);
        }
    }

    /**
     * True only when the stored age value equals "2".
     */
    public static boolean isAgeRestrictedUser(){
        return AGE_BELOW_13.equals(getAgeValue());
    }

    /**
     * Receives the dialog result; it is called exactly once per showAgeDialog call, whether the
     * dialog shows or not.
     */
    public interface ShowCallBack{
        void showFinish(Boolean hasConfirm);
    }
}
