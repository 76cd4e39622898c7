package app.util;

import com.common.common.utils.Logger;
import com.common.route.bluetooth.BlueToothProvider;

/**
 * Last stop of a permission result on the game screen: the Bluetooth service gets it where it is
 * registered, and it is logged, one line per permission.
 */
public class RequestResultDispatcher {

    private static final String TAG = "COM-RequestResultDispatcher";

    public static void dispatch(int requestCode, String[] permissions, int[] grantResults) {
        BlueToothProvider blueTooth = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueTooth != null) {
            blueTooth.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Logger.LogD(TAG, "requestCode:" + requestCode + ", " + permissions[i] + ":" + grantResults[i]);
        }
    }
}
