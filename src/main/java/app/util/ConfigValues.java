package app.util;

/**
 * The config-value conversions of ConfigParser under the names these callers use; every method
 * hands on to one ConfigParser conversion.
 */
public class ConfigValues extends ConfigParser {

    public static int getInt(Object value) {
        return toInt(value, 0);
    }

    public static int getIntOrDefault(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getIntValue(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getMillis(Object value) {
        return toInt(value, 0);
    }

    public static int toOutTime(Object value) {
        return toInt(value, 0);
    }

    public static int toTimeout(Object value) {
        return toInt(value, 0);
    }

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static double getDoubleValue(Object value, double defValue) {
        return toDouble(value, defValue);
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0.0);
    }

    public static double parseNumber(Object value) {
        return toDouble(value, 0.0);
    }

    public static double getRate(Object value) {
        return toDouble(value, 0.0);
    }

    public static double toRate(Object value) {
        return toDouble(value, 0.0);
    }

    public static float toFloat(Object value) {
        return (float) toDouble(value, 0.0);
    }

    public static float parseFloat(Object value, float defValue) {
        return (float) toDouble(value, defValue);
    }

    public static boolean asBoolean(Object value, boolean defValue) {
        return toBoolean(value, defValue);
    }

    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static boolean parseBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static String toStr(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String valueOrDefault(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String asString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String valueToString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String longToString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatNumber(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String encodeParam(Object value) {
        return encode(value == null ? null : String.valueOf(value));
    }
}
