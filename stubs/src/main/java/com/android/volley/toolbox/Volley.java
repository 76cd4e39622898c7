// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;

/**
 * Factory of request queues.
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, new RequestQueueConfig());
    }

    /** A new queue with the config's number of worker threads. */
    public static RequestQueue newRequestQueue(Context context, RequestQueueConfig config) {
        return new RequestQueue(config.getThreadPoolSize());
    }
}
