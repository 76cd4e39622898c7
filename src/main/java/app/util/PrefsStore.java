/*
 * A singleton over two SharedPreferences files: userPrefs and cocosPrefs. Every write goes to both
 * files. Every read checks userPrefs first, then cocosPrefs, then a value located through
 * LegacyPrefsReader, and only after that returns the caller's default. Values written with the put
 * methods are therefore found in userPrefs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static volatile PrefsStore instance;
    private SharedPreferences cocosPrefs;
    private SharedPreferences userPrefs;

    private PrefsStore(Context appContext) {
        // The application context is taken, so the singleton does not keep a shorter-lived context
        // alive.
        cocosPrefs = appContext.getApplicationContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        userPrefs = appContext.getApplicationContext().getSharedPreferences("GameUserPrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds one instance. The context passed on any
     * later call is ignored.
     */
    public static PrefsStore getInstance(Context appContext) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(appContext);
                }
            }
        }
        return instance;
    }

    public void putString2(String key, String value) {
        // apply writes asynchronously, and the two files are edited separately, so they can
        // briefly disagree. Reads still favor userPrefs.
        userPrefs.edit().putString(key, value).apply();
        cocosPrefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        // SharedPreferences getters throw ClassCastException when the key holds a value of another
        // type.
        if (userPrefs.contains(key)) {
            return userPrefs.getInt(key, defaultValue);
        } else if (cocosPrefs.contains(key)) {
            return cocosPrefs.getInt(key, defaultValue);
        } else {
            // The legacy path is resolved only when neither file holds the key. A value found
            // there is returned but not copied into either file.
            String dir = LegacyPrefsReader.resolvePath("Cocos2dxPrefsFile", key);
            if (LegacyPrefsReader.hasValue(dir)) {
                return LegacyPrefsReader.readInt(dir, defaultValue);
            }
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        if (userPrefs.contains(key)) {
            return userPrefs.getString(key, null);
        } else if (cocosPrefs.contains(key)) {
            return cocosPrefs.getString(key, null);
        } else {
            String dir = LegacyPrefsReader.resolvePath("Cocos2dxPrefsFile", key);
            if (LegacyPrefsReader.hasValue(dir)) {
                return LegacyPrefsReader.readString(dir, defaultValue);
            }
            return defaultValue;
        }
    }

    public void putInt2(String key, int value) {
        userPrefs.edit().putInt(key, value).apply();
        cocosPrefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (userPrefs.contains(key)) {
            return userPrefs.getBoolean(key, false);
        } else if (cocosPrefs.contains(key)) {
            return cocosPrefs.getBoolean(key, defaultValue);
        } else {
            String dir = LegacyPrefsReader.resolvePath("Cocos2dxPrefsFile", key);
            if (LegacyPrefsReader.hasValue(dir)) {
                return LegacyPrefsReader.readBoolean(dir, defaultValue);
            }
            return defaultValue;
        }
    }

    public void putBoolean2(String key, boolean value) {
        userPrefs.edit().putBoolean(key, value).apply();
        cocosPrefs.edit().putBoolean(key, value).apply();
    }
}
