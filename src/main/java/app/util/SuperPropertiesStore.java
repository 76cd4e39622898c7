/*
 * Persists a JSONObject in SharedPreferences under the key "superProperties" through the PrefValue
 * base class. The object is stored as its toString text and parsed back on load.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropertiesStore extends PrefValue<JSONObject> {
    public SuperPropertiesStore(
            final Future<SharedPreferences> storageFuture) {
        super(storageFuture, "superProperties");
    }

    @Override
    JSONObject createDefault() {
        return new JSONObject();
    }

    @Override
    void saveValue(
            final SharedPreferences.Editor persistentEditor,
            final JSONObject thing) {
        String json = thing == null ? null : thing.toString();
        persistentEditor.putString(key, json);
        persistentEditor.apply();
    }

    @Override
    void loadValue(
            final SharedPreferences storedValue) {
        final String json =
                storedValue.getString(key, null);
        // A missing key goes through setValue with a fresh empty object, whereas parsed JSON is
        // assigned to the field directly.
        if (json == null) {
            setValue(createDefault());
        } else {
            try {
                value = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
