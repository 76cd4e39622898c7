/*
 * Offers string reversal with optional debug logging, plus lenient int conversion through
 * IntParser; toIntOrDefault turns any parse failure into the caller's default.
 */
package app.util;

public class StringUtils {

    public static String reverseString(String content) {
        // A null content becomes the text "null", so the result is "llun".
        String stick = new StringBuilder().append(content).reverse().toString();
        if (AppLogger.debugEnabled) {
            AppLogger.logDebug("NDStatistic.Info", "reverseOriginString: " + content + " output: " + stick);
        }
        return stick;
    }

    public static int toInt(Object value)  {
        return IntParser.parseInt(value);
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            if ("".equals(value)) return defaultValue;

            if ("null".equals(value)) return defaultValue;

            return IntParser.parseInt(value);
        } catch (Exception ignored) {}
        return defaultValue;
    }

    public static class IntParser {
        public static int parseInt(Object value) {
            // null, "" and "null" all give 0. Unparsable strings such as "12a" throw
            // NumberFormatException, and numbers are truncated, so 3.9 gives 3.
            if (value == null) return 0;

            if ("".equals(value)) return 0;
            if ("null".equals(value)) return 0;

            if (value instanceof String) return Integer.parseInt((String) value);
            if (value instanceof Number) return ((Number) value).intValue();

            // Default
            return Integer.parseInt(value.toString());
        }
    }
}
