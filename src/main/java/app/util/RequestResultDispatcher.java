package app.util;

import com.common.common.utils.Logger;

/**
 * Last stop of a permission result on the game screen: no other receiver stands in the app, so
 * the result is only logged, one line per permission.
 */
public class RequestResultDispatcher {

    private static final String TAG = "COM-RequestResultDispatcher";

    public static void dispatch(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Logger.LogD(TAG, "requestCode:" + requestCode + ", " + permissions[i] + ":" + grantResults[i]);
        }
    }
}
