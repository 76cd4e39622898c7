package app.util;

/**
 * The config-value conversions of ConfigValues plus the micro-unit forms the ad managers use
 * (an ad value in micros, 1/1,000,000 of the currency unit).
 */
public class TypeUtil extends ConfigValues {

    public static double microsToValue(Object micros, double defValue) {
        return toDouble(micros, defValue);
    }

    public static String microsToString(Object micros) {
        return toStringOrDefault(micros, null);
    }

    public static int toSeconds(Object value, int defValue) {
        return toInt(value, defValue);
    }
}
