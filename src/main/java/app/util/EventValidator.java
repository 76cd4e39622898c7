package app.util;

import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks of event names and event properties before an event is tracked.
 */
public class EventValidator {
    // Starts with an English letter, then letters, digits or '_', 50 characters at most.
    private static final Pattern EVENT_NAME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{0,49}$");

    public static boolean isInvalidEventName(String name) {
        return name == null || !EVENT_NAME.matcher(name).matches();
    }

    /**
     * Null properties are valid. Otherwise every key must be non-empty and every value a string,
     * number, boolean, date, JSON object, JSON array or JSON null.
     */
    public static boolean isValidProperties(JSONObject properties) {
        if (properties == null) {
            return true;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key == null || key.isEmpty()) {
                AppLogger.logWarning("NDStatistic.EventValidator", "Property name is empty.");
                return false;
            }
            Object value = properties.opt(key);
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Date || value instanceof JSONObject || value instanceof JSONArray
                    || value == JSONObject.NULL)) {
                AppLogger.logWarning("NDStatistic.EventValidator", "Property value of " + key + " has an unsupported type.");
                return false;
            }
        }
        return true;
    }
}
