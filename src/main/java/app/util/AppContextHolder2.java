/*
 * Holds a Context through a static weak reference. getAppContext returns null when the reference
 * is unset or its Context has been collected.
 */
package app.util;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContextHolder2 {
    public static Context getAppContext() {
        WeakReference<Context> ref = contextRef;
        return ref != null ? (Context)ref.get() : null;
    }

    private static WeakReference<Context> contextRef;
}
