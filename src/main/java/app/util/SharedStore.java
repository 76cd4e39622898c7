package app.util;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * One named key-value store (a SharedPreferences file), as handed out by CMStore.getStore.
 * Values are strings.
 */
public class SharedStore {
    private final SharedPreferences prefs;

    public SharedStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The keys stored at the time of the call.
     */
    public Set<String> keys() {
        return prefs.getAll().keySet();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
