package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.UserAppEnv;

/**
 * Key-value settings of the app in SharedPreferences. The plain forms use one shared file; the
 * ...WithTag forms use a file named by the tag. Forms without a Context use the application
 * context from UserAppEnv.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "SharePrefParam";

    private static volatile SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context) {
        return prefs(context, PREFS_NAME);
    }

    private static SharedPreferences prefs() {
        return prefs(UserAppEnv.getAppMain(), PREFS_NAME);
    }

    private static SharedPreferences tagPrefs(String tag) {
        return prefs(UserAppEnv.getAppMain(), tag);
    }

    // A value stored under the key with another type counts as missing: the default is returned.

    private static boolean readBoolean(SharedPreferences sp, String key, boolean defValue) {
        try {
            return sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    private static int readInt(SharedPreferences sp, String key, int defValue) {
        try {
            return sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    private static long readLong(SharedPreferences sp, String key, long defValue) {
        try {
            return sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    private static String readString(SharedPreferences sp, String key, String defValue) {
        try {
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return readBoolean(prefs(), key, defValue);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return readBoolean(prefs(context), key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return readInt(prefs(), key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        return readInt(prefs(context), key, defValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return readLong(prefs(), key, defValue);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return readString(prefs(), key, defValue);
    }

    public String getString(Context context, String key, String defValue) {
        return readString(prefs(context), key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void removeSharePrefParam(String key) {
        prefs().edit().remove(key).apply();
    }

    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        return readBoolean(tagPrefs(tag), key, defValue);
    }

    public void setBooleanWithTag(String tag, String key, boolean value) {
        tagPrefs(tag).edit().putBoolean(key, value).apply();
    }

    public int getIntWithTag(String tag, String key, int defValue) {
        return readInt(tagPrefs(tag), key, defValue);
    }

    public void setIntWithTag(String tag, String key, int value) {
        tagPrefs(tag).edit().putInt(key, value).apply();
    }

    public long getLongWithTag(String tag, String key, long defValue) {
        return readLong(tagPrefs(tag), key, defValue);
    }

    public void setLongWithTag(String tag, String key, long value) {
        tagPrefs(tag).edit().putLong(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getStringWithTag(String tag, String key) {
        return getStringWithTag(tag, key, null);
    }

    public String getStringWithTag(String tag, String key, String defValue) {
        return readString(tagPrefs(tag), key, defValue);
    }

    public void setStringWithTag(String tag, String key, String value) {
        tagPrefs(tag).edit().putString(key, value).apply();
    }
}
