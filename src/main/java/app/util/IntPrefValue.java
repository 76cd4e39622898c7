/*
 * An integer preference stored under the fixed key flushInterval. Reads fall back to the default
 * given to the constructor, and writes store the value and apply it.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class IntPrefValue extends PrefValue<Integer> {
    private final int defaultValue;

    public IntPrefValue(Future<SharedPreferences> preferences, int defaultValue) {
        // The key is hard-coded, so instances on the same preferences share one entry.
        super(preferences, "flushInterval");
        this.defaultValue = defaultValue;
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Integer obj) {
        editor.putInt(key, obj);
        // apply saves asynchronously and reports no failure.
        editor.apply();
    }

    @Override
    void readValue(SharedPreferences preferences) {
        value = preferences.getInt(key, defaultValue);
    }
}
