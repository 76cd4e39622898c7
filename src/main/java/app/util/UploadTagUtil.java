package app.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Keeps the request queue used for feedback picture uploads, apart from the shared one, so that
 * uploads can be cancelled by tag and the queue dropped when the screen clears its cache.
 */
public class UploadTagUtil {

    private static RequestQueue requestQueue;

    /** The upload queue, created on first use with the application context. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** Cancels the queued and running uploads with this tag; nothing happens without a queue. */
    public static synchronized void cancelByTag(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /** Stops the queue, dropping uploads not yet started; the next getRequestQueue makes a new one. */
    public static synchronized void clearAll() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
