package app.util;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties is hidden, so by reflection).
 */
public class SystemPropertyUtil {

    public static int getIntProperty(String key, int defaultValue) {
        try {
            Method getInt = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
