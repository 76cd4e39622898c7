package app.util;

import java.util.HashMap;

/**
 * 事件上报接口
 */
public interface EventReporter {
    void report(HashMap<String, Object> values);
    /**
     * CmWorkManager passes "cmwm-" as the prefix for its own messages.
     */
    void log(String prefix, String message);
}
