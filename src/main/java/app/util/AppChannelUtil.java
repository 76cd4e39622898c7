package app.util;

import android.content.Context;

public class AppChannelUtil {
    public static String getAppChannel(Context context) {
        // Returns DeviceInfoHelper.getMac() for any context, including null.
        return DeviceInfoHelper.getMac();
    }
}
