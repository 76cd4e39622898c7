/*
 * Names the tracking keys and times events by name. trackEvent starts and trackError stops a
 * PerformanceTimer timer for the given event, each only while the enabled flag is set.
 */
package app.util;

public class DbtTracker {
    public static String startTotalKey = "dbt_start_total";
    public static String onlineConfigKey = "dbt_online_config";
    public static String applicationKey = "dbt_appliction";
    public static String gameActKey = "dbt_gameAct";

    /**
     * Starts false; both methods check it on every call.
     */
    private static boolean enabled = false;

    public static void trackEvent(String event) {
        if (enabled) {
            PerformanceTimer.getInstance().startTimer(event);
        }
    }

    public static void trackError(String event) {
        if (enabled) {
            PerformanceTimer.getInstance().stopTimer(event);
        }
    }
}
