package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Lenient conversion of config values (Strings, numbers, booleans or null) to int, long, double,
 * boolean and String with a fallback. One conversion per type; the other names are the ones the
 * callers use for the same conversion.
 */
public class ConfigParser {

    // ---------------------------------------------------------------- the conversions

    public static int toInt(Object value, int defValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long toLong(Object value, long defValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return defValue;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(Object value, double defValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * "true"/"1" and "false"/"0" (any case) are understood; anything else gives the fallback.
     */
    public static boolean toBoolean(Object value, boolean defValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value == null) {
            return defValue;
        }
        String str = value.toString().trim();
        if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
            return false;
        }
        return defValue;
    }

    /**
     * null or "" gives the fallback. Floating-point numbers are written plainly (no exponent, at
     * most six decimals, no trailing zeros), so 2.73 gives "2.73" and 2.5E9 gives "2500000000".
     */
    public static String toStringOrDefault(Object value, String defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Double || value instanceof Float) {
            DecimalFormat format = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
            return format.format(((Number) value).doubleValue());
        }
        String str = value.toString();
        return str.isEmpty() ? defValue : str;
    }

    /**
     * URL-encodes a request parameter (UTF-8); null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // ---------------------------------------------------------------- int

    public static int parseInt(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getInt(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int parseIntOrDefault(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int stringToInt(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getIntConfig(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int parseTimeSpace(Object value) {
        return toInt(value, 0);
    }

    // ---------------------------------------------------------------- long

    public static long getLong(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long parseLong(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long parseLong(Object value) {
        return toLong(value, 0L);
    }

    public static long parseLongOrDefault(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long getLongValue(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long doubleToLong(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long getDauAppId(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long toTimeoutMillis(Object value, long defValue) {
        return toLong(value, defValue);
    }

    public static long parseLongId(Object value) {
        return toLong(value, 0L);
    }

    public static long parseUnitId(Object value) {
        return toLong(value, 0L);
    }

    // ---------------------------------------------------------------- double

    public static double parseDouble(Object value, double defValue) {
        return toDouble(value, defValue);
    }

    public static double parseDouble(Object value) {
        return toDouble(value, 0.0);
    }

    public static double getDouble(Object value, double defValue) {
        return toDouble(value, defValue);
    }

    public static double parseDoubleOrDefault(Object value, double defValue) {
        return toDouble(value, defValue);
    }

    public static double parsePrice(Object value) {
        return toDouble(value, 0.0);
    }

    // ---------------------------------------------------------------- boolean

    public static boolean getBoolean(Object value, boolean defValue) {
        return toBoolean(value, defValue);
    }

    public static boolean parseBoolean(Object value, boolean defValue) {
        return toBoolean(value, defValue);
    }

    public static boolean parseBooleanOrDefault(Object value, boolean defValue) {
        return toBoolean(value, defValue);
    }

    // ---------------------------------------------------------------- String

    public static String getString(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String getString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String parseString(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String parseStringOrDefault(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String getStringOrDefault(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String getStringValue(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String getValue(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String objectToString(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String isInterstitialExpectedAsVideo(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String getBuildAppKey(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String doubleToString(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String formatDouble(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String formatPrice(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String toStringValue(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String normalizeString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String doubleToString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String stringOf(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatDouble(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatPrice(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatMicros(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatPriceMicros(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatDecimal(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String formatValue(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getListenerForAdzCode(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getPlatKey(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getPlatTag(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getConfigString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getConfigValue(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getDebugLevel(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String getMetaDataString(Object value) {
        return toStringOrDefault(value, null);
    }

    public static String intToString(Object value) {
        return toStringOrDefault(value, null);
    }
}
