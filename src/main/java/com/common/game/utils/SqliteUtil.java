package com.common.game.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.common.utils.Logger;

import org.json.JSONObject;

import java.io.File;

/**
 * Reads the game engine's local storage from the native side: the key-value table "data"
 * (columns key, value) of the SQLite file "jsb.sqlite" in the app's files folder. The file is
 * opened read-only for each query; a missing file or key reads as null.
 */
public class SqliteUtil {

    private static final String TAG = "COM-SqliteUtil";

    private static final String DB_NAME = "jsb.sqlite";

    private static final String TABLE = "data";

    public static String getItemValue(Context context, String key) {
        SQLiteDatabase db = open(context);
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.query(TABLE, new String[]{"value"}, "key=?", new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            Logger.LogE(TAG, "getItemValue failed: " + e.getMessage());
            return null;
        } finally {
            db.close();
        }
    }

    /**
     * The values of the given keys as a JSON object {key: value}; keys with no value are left
     * out.
     */
    public static String getItemValueArray(Context context, String[] keys) {
        SQLiteDatabase db = open(context);
        if (db == null) {
            return null;
        }
        StringBuilder where = new StringBuilder("key IN (");
        for (int i = 0; i < keys.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        JSONObject result = new JSONObject();
        try (Cursor cursor = db.query(TABLE, new String[]{"key", "value"}, where.toString(), keys, null, null, null)) {
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
            return result.toString();
        } catch (Exception e) {
            Logger.LogE(TAG, "getItemValueArray failed: " + e.getMessage());
            return null;
        } finally {
            db.close();
        }
    }

    private static SQLiteDatabase open(Context context) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), DB_NAME);
        if (!file.isFile()) {
            return null;
        }
        try {
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            Logger.LogE(TAG, "cannot open " + file + ": " + e.getMessage());
            return null;
        }
    }
}
