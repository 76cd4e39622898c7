/*
 * Persists an integer setting under the key "flushBulkSize" through PrefValue, using the size
 * given to the constructor whenever no value is stored.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class FlushBulkSizeSetting extends PrefValue<Integer> {

    private static final String KEY = "flushBulkSize";
    private final int flushBulkSize;

    public FlushBulkSizeSetting(Future<SharedPreferences> sharedPreferences, int flushBulkSize) {
        super(sharedPreferences, KEY);
        this.flushBulkSize = flushBulkSize;
    }

    @Override
    void saveValue(SharedPreferences.Editor editor, Integer size) {
        editor.putInt(key, size);
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences sharedPreferences) {
        // A missing entry yields the constructor's flushBulkSize, so a setting built with 50 loads
        // 50 until a value is saved.
        this.value = sharedPreferences.getInt(key, this.flushBulkSize);
    }
}
