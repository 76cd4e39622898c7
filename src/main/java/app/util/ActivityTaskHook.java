/*
 * Installs a reflection-based proxy in front of the framework's IActivityTaskManager singleton,
 * but only on API 30 Samsung devices and only when the online switch is empty. The proxy forwards
 * every call to the original instance. Only reportSizeConfigurations gets special handling: an
 * exception from it is logged and the app is exited, instead of the exception propagating.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.common.common.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityTaskHook {
    /**
     * 在 Android 11 的三星设备上用代理替换 IActivityTaskManager，捕获 reportSizeConfigurations 的异常
     */
    public static void hookActivityTaskManager() {
        // Any non-empty value of HookIATMSwitch disables the hook; the switch has to be absent or
        // empty for the hook to run.
        String hookIATM = OnlineConfigHelper.getConfig("HookIATMSwitch");
        if (!TextUtils.isEmpty(hookIATM)) {
            Logger.LogI("BugFix.HookIATM", "Online config switch closed....>" + hookIATM);
            return;
        }
        // Limited to SDK_INT 30 with a brand matching "SAMSUNG" in any case; every other device
        // returns without touching the framework.
        if (Build.VERSION.SDK_INT != 30 || !Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            Logger.LogI("BugFix.HookIATM", "hook IATM not match version(" + Build.VERSION.SDK_INT + ") or brand(" + Build.BRAND + ")!");
            return;
        }
        try {
            Class<?> actTaskMClz = Class.forName("android.app.ActivityTaskManager");
            Field actTaskMSingletonField = actTaskMClz.getDeclaredField("IActivityTaskManagerSingleton");
            actTaskMSingletonField.setAccessible(true);

            // The field is static, so it is read with a null receiver; a null singleton means
            // there is nothing to wrap yet.
            Object singletonObject = actTaskMSingletonField.get(null);
            if (singletonObject == null) {
                Logger.LogI("BugFix.HookIATM", "hook iActivityManagerSingleton is empty!");
                return;
            }

            Class<?> singletonClz = Class.forName("android.util.Singleton");
            final Field iTaskMField = singletonClz.getDeclaredField("mInstance");
            iTaskMField.setAccessible(true);

            // mInstance is read from the generic Singleton holder, so the proxy wraps whatever
            // instance exists right now; calling this method again would wrap the proxy in another
            // proxy.
            Object iTaskManagerInstance = iTaskMField.get(singletonObject);
            if (iTaskManagerInstance == null) {
                Logger.LogI("BugFix.HookIATM", "hook iActivityManager is empty!");
                return;
            }

            Class<?> iTaskMClz = Class.forName("android.app.IActivityTaskManager");
            Object proxy = Proxy.newProxyInstance(iTaskMClz.getClassLoader(), new Class[]{iTaskMClz}, new ActivityTaskInvocationHandler(iTaskManagerInstance));

            // Replacing mInstance makes later framework lookups through the singleton go through
            // the handler; any reflection failure is caught below and leaves the original in
            // place.
            iTaskMField.set(singletonObject, proxy);
            Logger.LogI("BugFix.HookIATM", "hook success!");
        } catch (Exception e) {
            Logger.LogE("BugFix.HookIATM", "hook error..>" + e);
        }
    }

    private static class ActivityTaskInvocationHandler implements InvocationHandler {
        private final Object target;

        public ActivityTaskInvocationHandler(Object baseObj) {
            target = baseObj;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only this method is guarded. The exception from method.invoke arrives wrapped in
            // InvocationTargetException, is caught here, triggers exitApp, and null is returned to
            // the framework.
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    Logger.LogD("BugFix.HookIATM", "hook reportSizeConfigurations execute ");
                    return method.invoke(target, args);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.LogE("BugFix.HookIATM", "reportSizeConfigurations exception: " + e.toString());
                    UserAppHelper.getInstance().exitApp();
                    return null;
                }
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
    }
}
