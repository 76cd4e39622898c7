// Stand-in for Firebase Cloud Messaging: the device's registration with the push service. The
// token is made once per install and kept in the app's preferences, as the service's is; no
// message is ever pushed here.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The app's cloud messaging.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Needs the default FirebaseApp, as the SDK does. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(com.google.firebase.FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** The device's registration token. */
    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
