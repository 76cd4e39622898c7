package com.common.newstatistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite store of the events waiting for upload, one database file per kind (default, event, ads).
 * Each row keeps one event's JSON and the app key (token) it was tracked under; rows are read in
 * insertion order and deleted once the server has taken them.
 */
public class DatabaseAdapter {
    private static DatabaseAdapter defaultInstance;
    private static DatabaseAdapter eventInstance;
    private static DatabaseAdapter adsInstance;

    private final DatabaseHelper helper;

    /**
     * The tables of the store. Only EVENTS is used.
     */
    public enum Table {
        EVENTS("events");

        private final String name;

        Table(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private DatabaseAdapter(Context context, String dbName) {
        helper = new DatabaseHelper(context.getApplicationContext(), dbName);
    }

    public static synchronized DatabaseAdapter getInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new DatabaseAdapter(context, "ndstatistic.data");
        }
        return defaultInstance;
    }

    public static synchronized DatabaseAdapter getEventInstance(Context context) {
        if (eventInstance == null) {
            eventInstance = new DatabaseAdapter(context, "ndstatistic_event.data");
        }
        return eventInstance;
    }

    public static synchronized DatabaseAdapter getAdsInstance(Context context) {
        if (adsInstance == null) {
            adsInstance = new DatabaseAdapter(context, "ndstatistic_ads.data");
        }
        return adsInstance;
    }

    /**
     * Stores one event under token. Returns how many rows the token has after the insert, or -1
     * when the row could not be written.
     */
    public int insert(JSONObject data, Table table, String token) {
        String key = tokenOf(token);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DATA, data.toString());
            values.put(KEY_CREATED_AT, System.currentTimeMillis());
            values.put(KEY_TOKEN, key);
            if (db.insert(table.getName(), null, values) == -1) {
                return -1;
            }
            return countRows(db, table, key);
        } catch (SQLiteException e) {
            AppLogger.logError("NDStatistic.DatabaseAdapter", "Could not add data to table " + table.getName() + ": " + e.getMessage());
            return -1;
        }
    }

    /**
     * Deletes every row of token.
     */
    public void clear(Table table, String token) {
        try {
            helper.getWritableDatabase().delete(table.getName(), KEY_TOKEN + " = ?", new String[]{tokenOf(token)});
        } catch (SQLiteException e) {
            AppLogger.logError("NDStatistic.DatabaseAdapter", "Could not clear table " + table.getName() + ": " + e.getMessage());
        }
    }

    /**
     * Deletes the rows of token whose id is lastId or lower. Returns how many rows of token are
     * left, or -1 when the delete failed.
     */
    public int deleteUpTo(String lastId, Table table, String token) {
        String key = tokenOf(token);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(table.getName(), KEY_ID + " <= ? AND " + KEY_TOKEN + " = ?", new String[]{lastId, key});
            return countRows(db, table, key);
        } catch (SQLiteException e) {
            AppLogger.logError("NDStatistic.DatabaseAdapter", "Could not clean sent records from " + table.getName() + ": " + e.getMessage());
            return -1;
        }
    }

    /**
     * Reads the oldest rows of token, at most max of them. Returns {id of the last row read, JSON
     * array of their events}, or null when there is nothing to send. A row whose text is not a
     * JSON object is left out of the array (and deleted with the batch).
     */
    public String[] queryBatch(Table table, String token, int max) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(table.getName(), new String[]{KEY_ID, KEY_DATA}, KEY_TOKEN + " = ?",
                    new String[]{tokenOf(token)}, null, null, KEY_ID + " ASC", String.valueOf(max));
            String lastId = null;
            JSONArray events = new JSONArray();
            while (cursor.moveToNext()) {
                lastId = cursor.getString(0);
                try {
                    events.put(new JSONObject(cursor.getString(1)));
                } catch (JSONException e) {
                    AppLogger.logWarning("NDStatistic.DatabaseAdapter", "Skipping invalid stored event: " + e.getMessage());
                }
            }
            if (lastId == null) {
                return null;
            }
            return new String[]{lastId, events.toString()};
        } catch (SQLiteException e) {
            AppLogger.logError("NDStatistic.DatabaseAdapter", "Could not read from table " + table.getName() + ": " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static int countRows(SQLiteDatabase db, Table table, String token) {
        return (int) DatabaseUtils.queryNumEntries(db, table.getName(), KEY_TOKEN + " = ?", new String[]{token});
    }

    private static String tokenOf(String token) {
        return token == null ? "" : token;
    }

    private static final String KEY_ID = "_id";
    private static final String KEY_DATA = "data";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_TOKEN = "token";
    private static final int DATABASE_VERSION = 1;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context, String dbName) {
            super(context, dbName, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Table table : Table.values()) {
                db.execSQL("CREATE TABLE " + table.getName() + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + KEY_DATA + " TEXT NOT NULL, " + KEY_CREATED_AT + " INTEGER NOT NULL, "
                        + KEY_TOKEN + " TEXT NOT NULL DEFAULT '')");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
