package app.util;

import org.json.JSONObject;

/**
 * Check of user properties before they are cached or reported; the same rules as event
 * properties.
 */
public class PropertyValidator {

    public static boolean isValid(JSONObject properties) {
        return EventValidator.isValidProperties(properties);
    }
}
