package app.util;

import com.common.common.utils.Logger;
import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

/**
 * APM answers for a crash provider that does not run the APM package: it supports no APM, and
 * an active event sent to it is logged and dropped.
 */
public abstract class ApmHelper {

    public static boolean isSupportApm(BuglyProvider provider) {
        return false;
    }

    public static void reportActiveEvent(BuglyProvider provider, String name, Map map) {
        Logger.LogD(BuglyProvider.TAG, provider.getClass().getSimpleName() + " does not support APM, drop event: " + name);
    }
}
