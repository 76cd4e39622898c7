/*
 * Holds a main-thread Handler and a UTF-8 Charset constant, and tells whether the calling thread
 * is the main Looper's thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

public final class MainThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Checks if the current thread is the UI thread.
     */
    public static boolean isMainThread() {
        Thread currentThread = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();

        // Compares thread identity, so this is true only on the one thread that owns the main
        // Looper.
        return currentThread == mainThread;
    }
}
