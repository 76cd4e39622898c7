package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats shared by the statistics code. Each call returns a new format, so a caller may set
 * its time zone without affecting anyone else.
 */
public class DateFormats {
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String INSTALL_TIME_PATTERN = "yyyyMMdd HH:mm:ss";
    private static final TimeZone SHANGHAI = TimeZone.getTimeZone("Asia/Shanghai");

    /**
     * Event time format, in the device time zone until the caller sets another.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
    }

    public static DateFormat create() {
        return getDateFormat();
    }

    /**
     * Format of Date values inside JSON properties.
     */
    public static DateFormat getDateTimeFormat() {
        return getDateFormat();
    }

    /**
     * Install time, in Asia/Shanghai as the other install and first-open times sent.
     */
    public static DateFormat getInstallTimeFormat() {
        DateFormat format = new SimpleDateFormat(INSTALL_TIME_PATTERN, Locale.CHINA);
        format.setTimeZone(SHANGHAI);
        return format;
    }

    public static DateFormat getFirstOpenTimeFormat() {
        return getInstallTimeFormat();
    }

    /**
     * Whole calendar days (Asia/Shanghai) from the day of a to the day of b: 0 for the same day, 1
     * for the next day, negative when b is before a.
     */
    public static int compare(long a, long b) {
        return (int) (dayNumber(b) - dayNumber(a));
    }

    private static long dayNumber(long millis) {
        Calendar calendar = Calendar.getInstance(SHANGHAI);
        calendar.setTimeInMillis(millis);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(millis + offset, 24L * 60 * 60 * 1000);
    }
}
