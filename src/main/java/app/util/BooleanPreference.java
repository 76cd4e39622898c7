/*
 * Boolean PrefValue built with the fixed string NDS_SP_E_F. A missing entry reads as true, and
 * writes are saved asynchronously through apply().
 */
package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class BooleanPreference extends PrefValue<Boolean> {
    public BooleanPreference(Future<SharedPreferences> future){
        super(future,"NDS_SP_E_F");
    }
    @Override
    protected void readValue(SharedPreferences preferences) {
        value = preferences.getBoolean(key,true);
    }

    @Override
    protected void writeValue(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }
}
