/*
 * Shows a force-upgrade dialog when the online config value ForceUpgrade equals "1". startCheck
 * checks at once if a flag was read before or the config is already loaded; otherwise it registers
 * a config listener that runs the check after loading. Showing and dismissing are each reported as
 * an app_force_upgrade event, with state 1 or 2. DismissListener reads targetPage to decide where
 * to navigate.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.common.route.upgrade.ForceUpdateProvider;

import java.util.HashMap;

public class ForceUpdateChecker implements ForceUpdateProvider {

    private ForceUpdateDialog dialog;
    private static String logTag = "COM-ForceUpdateProvider";
    /**
     * Reassigned on every checkAndShow, to any value including null; once it is non-empty, later
     * startCheck calls no longer wait for config.
     */
    private String upgradeFlag  = null;//强制升级开关字段
    String targetPage = null;//是否指定跳转页面

    @Override
    public void startCheck(Activity activity) {

        if(!TextUtils.isEmpty(upgradeFlag)){
            //配置升级逻辑的config 已存在直接使用
            checkAndShow(activity);
        }else {
            //判断在线参数是否已拉取
            if (OnlineConfigHelper.isConfigLoaded()){
                checkAndShow(activity);
            }else {
                Logger.LogD(logTag,"未拉到在线参数结果，添加在线参数回调事件");
                waitForConfigThenCheck(activity);
            }
        }
    }

    private void waitForConfigThenCheck(Activity activity) {

        // The callback removes itself before checking, so each registration triggers at most one
        // check.
        OnlineConfigHelper.addConfigSuccessListener(new ConfigCallback() {
            @Override
            public void onConfigSuccess() {
                Logger.LogD(logTag,"收到在线参数成功回调，重试升级判断");
                OnlineConfigHelper.removeConfigSuccessListener(this);
                checkAndShow(activity);
            }
        });

    }

    private void checkAndShow(Activity activity){
        // The flag is read before the activity check, so it is kept even when no dialog can be
        // shown.
        upgradeFlag = ConfigParser.getValue(OnlineConfig.getOnlineConfigParams("ForceUpgrade"), null);

        if (activity == null || activity.isFinishing()) {
            return;
        }

        //强制升级开关开启
        if ( TextUtils.equals(upgradeFlag, "1")) {

            targetPage = ConfigParser.getValue(OnlineConfig.getOnlineConfigParams("UpgradeAppID"), null);
            // Dialog creation and display are posted to the activity's UI thread rather than run
            // on the calling thread.
            activity.runOnUiThread(() -> {

                showDialog( activity);
            });
        }
    }

    private void showDialog(Activity activity) {

        // Each call replaces this field, so isShowing reflects only the most recent dialog.
        dialog = new ForceUpdateDialog(activity);

        dialog.setOnDismissListener(new DismissListener(this,activity));

        //展示上报
        reportShown();
        // The shown event is reported before show() is called.
        dialog.show();
    }

    private void reportShown() {
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("state", "1");
        //上报参数
        EventReporter3.logEventMap("app_force_upgrade",extraMap);
        Logger.LogD(logTag,"强制升级弹窗展示事件上报");
    }

    @Override
    public boolean isShowing(){
        // Returns false before any dialog has been created.
        return dialog != null ? dialog.isShowing() : false;
    }

    static String getLogTag() {
        return logTag;
    }

    final void reportDismissed() {

        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("state", "2");
        //上报参数
        EventReporter3.logEventMap("app_force_upgrade",extraMap);
        Logger.LogD(logTag,"强制升级弹窗跳转事件上报");
    }
}
