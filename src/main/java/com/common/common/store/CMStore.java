package com.common.common.store;

import android.content.Context;

import app.util.LoggerHost;
import app.util.SharedStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's named stores. Eu sets the context and the logger once (UserAppHelper.initSdk);
 * getStore then hands out one SharedStore per name, kept in a SharedPreferences file of that
 * name.
 */
public class CMStore {
    private static final String TAG = "COM-CMStore";
    private static Context context;
    private static LoggerHost logger;
    private static final Map<String, SharedStore> stores = new ConcurrentHashMap<>();

    public static void Eu(Context ctx, LoggerHost host) {
        context = ctx;
        logger = host;
    }

    public static SharedStore getStore(String name) {
        SharedStore store = stores.get(name);
        if (store == null) {
            store = new SharedStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
            if (logger != null && logger.isEnabled()) {
                logger.log(TAG, "open store " + name);
            }
        }
        return store;
    }
}
