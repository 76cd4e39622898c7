package app.util;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListUtil {

    /**
     * Keeps the array order. The platform constructor rejects null or repeated locales.
     */
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
