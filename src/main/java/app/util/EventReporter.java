package app.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报接口
 */
public interface EventReporter {
    void report(HashMap<String, Object> values);
    /**
     * CmWorkManager passes "cmwm-" as the prefix for its own messages.
     */
    void log(String prefix, String message);

    /*
     * The static members below send events to the statistics pipeline through EventReporter3.send.
     * The trailing int of the callers names the report channel; this tree has one pipeline, which
     * takes every event.
     */

    /**
     * Early set-up of the statistics pipeline; later calls do nothing.
     */
    static void init() {
        NdStatisticHelper.preInit(UserAppHelper.getApplication());
    }

    static void reportEvent(String eventName, Map<String, ?> params) {
        EventReporter3.send(eventName, params, null, false);
    }

    static void reportEvent(String eventName, Map<String, ?> params, int channel) {
        EventReporter3.send(eventName, params, null, false);
    }

    static void onEvent(String eventName, Map<String, ?> params, int channel) {
        EventReporter3.send(eventName, params, null, false);
    }

    static void report(String eventName, Map<String, ?> params, int channel) {
        EventReporter3.send(eventName, params, null, false);
    }

    static void trackEvent(String eventName, Map<String, ?> params, int channel) {
        EventReporter3.send(eventName, params, null, false);
    }

    /**
     * The event is recorded with the given time instead of now.
     */
    static void trackEventWithTime(String eventName, Map<String, ?> params, Date time, int channel) {
        EventReporter3.send(eventName, params, time, false);
    }

    /**
     * Uploads the event at once instead of with the next batch.
     */
    static void ul(String eventName, Map<String, ?> params, int channel) {
        EventReporter3.send(eventName, params, null, true);
    }
}
