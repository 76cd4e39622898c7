// Stand-in for the Firebase SDK: the default Firebase app of the process, reaching no service.
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app. initializeApp creates it once; its application id is the app's
 * "google_app_id" string resource, or "" when the app has none.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final FirebaseOptions options;
    private final Context context;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            String applicationId = "";
            int resId = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
            if (resId != 0) {
                applicationId = context.getString(resId);
            }
            defaultApp = new FirebaseApp(context.getApplicationContext(), new FirebaseOptions(applicationId));
        }
        return defaultApp;
    }

    /**
     * The default app; throws, as the SDK does, before initializeApp has run.
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
