/*
 * Stores the application Context in a package-visible static field; setAppContext throws
 * NullPointerException on null.
 */
package app.util;

import android.content.Context;

import java.util.Objects;

public class AppContextHolder {
    static Context appContext;

    public static void setAppContext(Context context) {
        Objects.requireNonNull(context);
        appContext = context;
    }
}
