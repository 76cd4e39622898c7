/*
 * String preference cached in memory and loaded lazily. get reads SharedPreferences from the
 * Future on first access. set updates the cache and writes through an editor, and both lock on the
 * Future so load and save do not interleave. Subclasses may override defaultValue; T is stored as
 * a string through unchecked casts.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

abstract class PrefValue<T> {
    final String key;
    protected T value;
    private final Future<SharedPreferences> preferencesFuture;

    PrefValue(Future<SharedPreferences> future, String key) {
        this.preferencesFuture = future;
        this.key = key;
    }

    void load(SharedPreferences sharedPreferences) {
        String text = sharedPreferences.getString(this.key, null);
        // A missing key goes through set, so the default is also written back to preferences.
        if (text == null) {
            set(defaultValue());
        } else {
            value = (T) text;
        }
    }

    void save(SharedPreferences.Editor editor, T value) {
        editor.putString(key, (String) value).apply();
    }

    T defaultValue() {
        return null;
    }


    public void set(T value) {
        this.value = value;
        // get calls set from inside load while it already holds this monitor; Java monitors are
        // reentrant, so this does not block.
        synchronized (this.preferencesFuture) {
            saveValue(getEditor(), this.value);
        }
    }

    private SharedPreferences.Editor getEditor() {

        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = preferencesFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return sharedPreferences.edit();
    }

    public T get() {
        // A cached null looks the same as a value that is not yet loaded, so get re-reads
        // preferences every time value is null.
        if (value == null) {
            synchronized (preferencesFuture) {

                SharedPreferences sharedPreferences = null;
                try {
                    sharedPreferences = preferencesFuture.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                loadValue(sharedPreferences);
            }
        }
        return value;
    }

    /**
     * Hooks the subclasses override, under the names they use: loadValue/saveValue default to
     * readValue/writeValue, which default to the string load/save above; createDefault to
     * defaultValue.
     */
    void loadValue(SharedPreferences sharedPreferences) {
        readValue(sharedPreferences);
    }

    void readValue(SharedPreferences sharedPreferences) {
        load(sharedPreferences);
    }

    void saveValue(SharedPreferences.Editor editor, T value) {
        writeValue(editor, value);
    }

    void writeValue(SharedPreferences.Editor editor, T value) {
        save(editor, value);
    }

    T createDefault() {
        return defaultValue();
    }

    public T getValue() {
        return get();
    }

    public void setValue(T value) {
        set(value);
    }
}
