/*
 * Checks at runtime whether Android parts are present: the main Looper through reflection, and
 * AndroidComponentsImpl by reading its dBT field. A missing class or a failed lookup becomes false
 * or null instead of an exception, so callers can branch on plain values.
 */
package app.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class AndroidEnvironment {
    public static boolean isMainLooperAvailable() {
        try {
            Class<?> looper = Class.forName("android.os.Looper");
            Method getMainLooper = looper.getDeclaredMethod("getMainLooper");

            return getMainLooper.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    public static boolean isAndroidComponentsAvailable () {
        try {
            // The unreachable throw lets the catch list name the checked ClassNotFoundException,
            // which Java rejects when nothing in the try can throw it. A class that is really
            // absent shows up as NoClassDefFoundError.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading the field forces AndroidComponentsImpl to be loaded
            int probe = AndroidComponentsImpl.dBT;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return false;
        }
    }

    public static PlatformServices createAndroidComponents() {
        try {
            int probe = AndroidComponentsImpl.dBT;
            Class<?> componentsClass = AndroidComponentsImpl.class;
            Constructor<?> constructor = componentsClass.getConstructor();

            return (PlatformServices) constructor.newInstance();
        } catch (Throwable throwable) {
            // Any failure returns null, including a failed cast to PlatformServices.
            return null;
        }
    }
}
