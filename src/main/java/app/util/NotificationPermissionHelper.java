/*
 * Handles the POST_NOTIFICATIONS runtime permission of Android 13 and later. On such devices, when
 * the permission is not granted and no rationale is due, apps targeting SDK 33 or higher request
 * it directly with request code 100. Lower targets instead create a default-importance
 * notification channel; for apps targeting below 33, the system itself prompts the user when the
 * first channel is created. Each branch is logged through Logger.LogD.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.common.utils.Logger;

/**
 * 通知权限检测
 */
public class NotificationPermissionHelper {

    /**
     * Tag passed to Logger.LogD for every message logged here. It is public and non-final, so it
     * can be changed at runtime.
     */
    public static String logTag = "NotificationHelper";

    /**
     * 请求通知权限
     */
    public static void requestNotificationPermission(Activity activity) {
        // Skips the request when a rationale should be shown. That check is false both before the
        // first request and after the user chooses not to be asked again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                                == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.POST_NOTIFICATIONS)) {
            // Request code 100 identifies this request in the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        100);
        }
    }

    /**
     * 检测通知权限；targetSdkVersion低于33时走通知渠道方式
     */
    public static void checkNotificationPermission(Activity activity){

        //targetSdkVersion
        int targetSdkVersion=
                activity.getApplication().getApplicationInfo().targetSdkVersion;
        // Read from the app's manifest target, not from the device version; 33 is Android 13
        // (TIRAMISU).
        boolean isTargetCompatible=(targetSdkVersion >= 33);

        //获取弹窗权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    !=PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.POST_NOTIFICATIONS)){

                if(isTargetCompatible)
                {
                    requestNotificationPermission(activity);
                    //当前满足申请权限的条件，使用正常权限申请的方式处理;
                    Logger.LogD(logTag,"当前满足申请权限的条件，使用正常权限申请的方式处理");
                }else
                {
                    createNotificationChannel2(activity);
                    //当前满足申请权限的条件，部署版本较低，使用通知渠道方式开启
                    Logger.LogD(logTag,"当前满足申请权限的条件，部署版本较低，使用通知渠道方式开启");
                }

            }
        }else{
            //当前不满足申请权限的条件
            Logger.LogD(logTag,"当前不满足申请权限的条件");
        }
    }

    /**
     * 创建消息通知渠道
     */
    private static void createNotificationChannel2(Activity activity) {
            // Notification channels exist only from API 26 (O); below that, nothing is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "NOTICIFICATION_ACTIVATE";
                String name = "NOTICIFICATION_ACTIVATE";
                String description = "";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Creating a channel again with an existing id does not add a second channel.
                NotificationChannel channel = NotificationChannels.create(id, name, importance);
                channel.setDescription(description);
                NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        }

}
