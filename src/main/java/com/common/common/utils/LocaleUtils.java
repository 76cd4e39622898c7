package com.common.common.utils;

import android.content.Context;
import android.icu.util.Region;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Language and country of the locale the app's resources use, as strings and as numeric codes,
 * and look-up of string resources by name.
 */
public class LocaleUtils {
    /**
     * The languages that have a numeric code: a language's code is its position here plus one.
     */
    private static final String[] LANGUAGES = {"zh", "zh-TW", "en", "fr", "it", "de", "ko", "ja",
            "ru", "es", "pt", "ms", "in", "el", "cs"};

    private static volatile LocaleUtils instance;

    private LocaleUtils() {
    }

    public static LocaleUtils getInstance() {
        if (instance == null) {
            synchronized (LocaleUtils.class) {
                if (instance == null) {
                    instance = new LocaleUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Same as getInstance.
     */
    public static LocaleUtils Eu() {
        return getInstance();
    }

    private static Locale locale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Language and country, e.g. "zh-CN", or the language alone when the locale has no country.
     */
    public String getLanguage(Context context) {
        Locale locale = locale(context);
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Same as getLanguage.
     */
    public String IRTCG(Context context) {
        return getLanguage(context);
    }

    /**
     * The language alone, e.g. "zh".
     */
    public String getOnlyLanguage(Context context) {
        return locale(context).getLanguage();
    }

    /**
     * The locale as the platform writes it, e.g. "zh_CN" or "en_US".
     */
    public String getLanguageString(Context context) {
        return locale(context).toString();
    }

    /**
     * 1 to 15 for the languages of LANGUAGES (Chinese of Taiwan and Hong Kong count as "zh-TW",
     * Indonesian "id" as "in"), 0 for any other language.
     */
    public int getLanguageCode(Context context) {
        Locale locale = locale(context);
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()))) {
            language = "zh-TW";
        } else if ("id".equals(language)) {
            language = "in";
        }
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The ISO 3166 numeric code of the locale's country (156 for CN, 840 for US), 0 when the
     * locale has no known country.
     */
    public int getCountryCode(Context context) {
        String country = locale(context).getCountry();
        if (TextUtils.isEmpty(country) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try {
            int code = Region.getInstance(country).getNumericCode();
            return code > 0 ? code : 0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Id of the app's string resource of that name, 0 when there is none.
     */
    public int getResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
