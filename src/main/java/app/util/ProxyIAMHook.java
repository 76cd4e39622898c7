package app.util;

import android.os.Build;

import com.common.common.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Puts a forwarding proxy in front of the process's IActivityManager (API 26 and above), once:
 * every call goes to the system object unchanged, and a call that fails is logged with its method
 * name before the failure is passed on.
 */
public class ProxyIAMHook {

    static boolean installed;
    public static String LOG_TAG = "BugFix.ProxyIAM";

    public static void installProxyIam() {
        if (installed) {
            return;
        }
        installed = true;
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        try {
            Field singletonField = Class.forName("android.app.ActivityManager").getDeclaredField("IActivityManagerSingleton");
            singletonField.setAccessible(true);
            Object singleton = singletonField.get(null);
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Method get = singletonClass.getDeclaredMethod("get");
            get.setAccessible(true);
            final Object target = get.invoke(singleton);
            Field instanceField = singletonClass.getDeclaredField("mInstance");
            instanceField.setAccessible(true);
            Class<?> iam = Class.forName("android.app.IActivityManager");
            Object proxy = Proxy.newProxyInstance(iam.getClassLoader(), new Class<?>[]{iam}, (p, method, args) -> {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Logger.LogD(LOG_TAG, "IActivityManager." + method.getName() + " failed: " + e.getCause());
                    throw e.getCause();
                }
            });
            instanceField.set(singleton, proxy);
            Logger.LogD(LOG_TAG, "IActivityManager proxy installed");
        } catch (Throwable t) {
            Logger.LogD(LOG_TAG, "IActivityManager proxy not installed, " + t.getMessage());
        }
    }
}
