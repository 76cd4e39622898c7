/*
 * Requests the runtime permissions a callback still lacks and reports success or failure back to
 * it. requestPermissions starts the platform request through PermissionUtils. The activity must
 * then pass its result to onRequestPermissionsResult with the same request code. For each answered
 * permission, UserAppHelper storage keeps a count of dialogs shown and whether the permission
 * could be asked again, and each grant is reported as an app_permission_agree event.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    private Activity activity;

    private PermissionCallback callback;

    /**
     * Stored keys are a prefix plus the permission name; for example,
     * showNum_android.permission.CAMERA holds that permission's dialog count.
     */
    public static String showNumPrefix = "showNum_";
    public static String canResetPrefix = "canReset_";

    // Records how many times the permission dialog was shown
    public static void recordDialogCount(String permission, int count) {
        logPermission("\u8bb0\u5f55\u6743\u9650\u5f39\u6846\u6b21\u6570  \u6743\u9650\uff1a" + permission + " \u6b21\u6570\uff1a" + count);
        UserAppHelper.putIntValue(showNumPrefix + permission, count);
    }

    // Number of pop-ups displayed
    public static int getDialogCount(String permission) {
        // Gives 0 for a permission never recorded.
        return UserAppHelper.getIntValue(showNumPrefix + permission, 0);
    }

    public static void logPermission(String log) {
        UserAppHelper.logInfo("COM-PermissionHelper", log);
    }

    public PermissionHelper(@NonNull Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        logPermission("初始化完成");
    }

    public void requestPermissions() {
        String[] permissions = PermissionUtils.getMissingPermissions(activity, callback.getPermissions());

        // With this config flag on, CAMERA is dropped from the request. If it was the only missing
        // permission, the array becomes empty and success is reported without any dialog.
        if (AdsConfigFlags.isAppCommonInfoPageEnabled() && permissions != null) {
            String[] array = permissions;
            List<String> oldLp = Arrays.asList(array);
            List<String> lp = new ArrayList<>(oldLp);
            String CAMERA = "android.permission.CAMERA";
            if (lp.contains(CAMERA)) {
                lp.remove(CAMERA);
                permissions = lp.toArray(new String[lp.size()]);
            }
        }

        // When nothing is missing, success is reported at once without calling the platform.
        if (permissions == null || permissions.length <= 0) {
            callback.requestPermissionsSuccess();
            return;
        }

        PermissionUtils.requestPermissions(activity, permissions, callback.getPermissionsRequestCode());
    }

    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        logPermission("申请权限回调回来");
        // Other request codes return false and leave the callback untouched, so the caller can
        // route them elsewhere.
        if (requestCode == callback.getPermissionsRequestCode()) {
            boolean hasPermissionDismiss = false; //有权限没有通过
            // Every result is recorded, even after a denial, and a single denial is enough for the
            // fail callback.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
                handleRequestResult(permissions[i], grantResults[i]);
            }

            if (!hasPermissionDismiss) {//如果所有权限都通过了, 执行操作
                callback.requestPermissionsSuccess();
            } else {
                callback.requestPermissionsFail();
            }
            return true;
        }
        return false;
    }

    /**
     * Counts a dialog only when the rationale flag stored from the previous result says one could
     * still appear. For example: a first request denied with rationale true gives count 1 and
     * canReset true. A second denial with rationale now false gives count 2, because canReset was
     * true, and stores canReset false. A third request leaves the count at 2.
     */
    private void handleRequestResult(String permission, int grantResult) {
        // Get the times of previous display
        int dialogCount = getDialogCount(permission);
        boolean nowCanRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        // A zero count is treated as a first request, which always counts one dialog; canReset is
        // written only when the rationale is true.
        if (dialogCount == 0) {
            logPermission("第一次申请 一定是弹出了权限弹框");
            recordDialogCount(permission, ++dialogCount);
            if (nowCanRequestPermission) {
                logPermission("能否再次申请： " + nowCanRequestPermission);
                UserAppHelper.putBooleanValue(canResetPrefix + permission, true);
            }
        } else {
            // See if it could be requested again last time
            boolean canReset = UserAppHelper.getBooleanValue(canResetPrefix + permission, false);
            logPermission("上次记录的能再次申请： " + canReset);
            if (canReset) {
                // If so, increase the number of pop-ups once
                recordDialogCount(permission, ++dialogCount);
            }
            logPermission("记录此次申请后能否再次申请：" + nowCanRequestPermission);
            UserAppHelper.putBooleanValue(canResetPrefix + permission, nowCanRequestPermission);
        }

        // The event carries the permission name and the count after this result's update.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            logPermission("触发了app_permission_agree 权限：" + permission + " dialog次数：" + dialogCount);
            Map<String, Object> map = new HashMap<>();
            map.put("name", permission);
            map.put("count", dialogCount);
            OnlineConfigParams.onNewEvent("app_permission_agree", map);
        }
    }
}
