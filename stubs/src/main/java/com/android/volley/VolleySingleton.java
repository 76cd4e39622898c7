// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * Process-wide request queue, plus the settings shared by every queue: the registered
 * RequestIntercepter and the gateway encryption data.
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    private static volatile RequestIntercepter intercepter;

    private static volatile String encryptionAppId;

    private static volatile String encryptionKey;

    private static volatile String encryptionPublicKey;

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Sets the hook called around each request of every queue; null removes it.
     */
    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    static RequestIntercepter getIntercepter() {
        return intercepter;
    }

    /**
     * Keeps the gateway's app id, key and public key. The stand-in sends requests as given and
     * does not use them.
     */
    public static void initEncryptionData(String appId, String key, String publicKey) {
        encryptionAppId = appId;
        encryptionKey = key;
        encryptionPublicKey = publicKey;
    }
}
