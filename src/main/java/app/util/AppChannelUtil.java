package app.util;

import android.content.Context;

public class AppChannelUtil {
    public static String getAppChannel(Context context) {
        // Returns DeviceInfoUtil.getMac() for any context, including null.
        return DeviceInfoUtil.getMac();
    }
}
