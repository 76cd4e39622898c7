/*
 * Wraps runtime permission checks and requests on a Context or Activity.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PermissionUtils {

    public static boolean hasPermission(@NonNull Context context, @NonNull String permName) {
        return PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(permName);
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Returns only the permissions not yet granted, in input order. It returns null, not an empty
     * array, when every permission is granted or the input is empty. For example, with only CAMERA
     * missing from {CAMERA, RECORD_AUDIO}, the result is {CAMERA}.
     */
    public static String[] getMissingPermissions(@NonNull Context context, @NonNull String[] permissions) {
        ArrayList<String> result = new ArrayList<>();
        for(String item : permissions) {
            if( PackageManager.PERMISSION_GRANTED !=  context.checkSelfPermission(item) ) {
                result.add(item);
            }
        }
        if( result.size() > 0 ) {
            return result.toArray(new String[result.size()]);
        } else {
            return null;
        }
    }


    /**
     * Below Android Q this checks WRITE_EXTERNAL_STORAGE; on Q and later it returns true without
     * checking anything.
     */
    public static boolean isStoragePermissionGranted(@NonNull Context mContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return true;
    }
}
