package com.common.tasks;

import android.app.Activity;

import app.util.AppsFlyerHelper;
import app.util.ConditionalTask;
import app.util.FirebaseAnalyticsUtils;
import app.util.GdprFacade;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.Logger;
import com.common.route.privacy.NewGDPRDelegate;

public class GDPRTask extends ConditionalTask {

    private static final String TAG = "Launch--GDPRTask";
    /**
     * Set only on the GDPR-required path. So waitForNotifyFinish asks to wait only when a callback
     * will later call notifyWaitFinish.
     */
    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        if (ActivityBootstrap.getInstance().hasSplashAct()) {
            return ActivityBootstrap.getInstance().getSplashAct() != null;
        } else {
            return ActivityBootstrap.getInstance().getMainAct() != null;
        }
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        Logger.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        final Activity tAct;
        if (ActivityBootstrap.getInstance().hasSplashAct()) {
            tAct = ActivityBootstrap.getInstance().getSplashAct().getAct();
        } else {
            tAct = ActivityBootstrap.getInstance().getMainAct().getAct();
        }
        if (tAct != null) {
            if (ConfigUtils.isGdprRequired()) {
                canDelayTask = true;
                GdprFacade.showGdprInLauncher(tAct, new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int activity, int code, String msg) {
                        // Codes 0 (init failed) and 1 (not an EU user) only log. 2 and 12 mean
                        // accepted, 3 and 13 refused and 4 closed; these five set the shown flag.
                        // Any other code logs nothing and sets nothing.
                        if (code == 0) {
                            UserApp.LogD(TAG, "初始GDPR失败:" + msg);
                        } else if (code == 1) {
                            UserApp.LogD(TAG, "GDPR请求成功，不是欧盟用户");
                        } else if (code == 2 || code == 12) {
                            //用户同意协议内容
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择同意协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        } else if (code == 3 || code == 13) {
                            //用户拒绝协议内容
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择拒绝协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        } else if (code == 4) {
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户关闭了协议.开屏界面没有关闭，如果出现此回调，说明有bug");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        }
                        // These steps run for every callback code, failures included, so the
                        // customized UMP is shown on both paths and the wait is always released.
                        AppsFlyerHelper.manualStartLogSession();
                        FirebaseAnalyticsUtils.setDmaConsent();
                        AdsManagerHelper.getInstance().showCustomizeUmp();
                        notifyWaitFinish();
                    }
                });
            } else {
                AdsManagerHelper.getInstance().showCustomizeUmp();
            }
        }
    }

    @Override
    protected boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
