package app.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * OpenGL ES facts of the device for the statistics' device properties.
 */
public class GlInfo {

    /**
     * The OpenGL ES version the device supports, such as "3.2"; "" when it can't be read.
     */
    public static String getOpenGlEsType(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getDeviceConfigurationInfo() == null) {
            return "";
        }
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }
}
