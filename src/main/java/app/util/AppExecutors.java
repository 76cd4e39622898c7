/*
 * Holds a main-thread handler and a small background thread pool, both built once when the class
 * loads and shared by every caller.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AppExecutors {
    public static final ThreadPoolExecutor executor;
    public static final Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        DiscardingRejectionHandler rejectedPolicy = new DiscardingRejectionHandler();
        LinkedBlockingQueue<Runnable> runnableQueue = new LinkedBlockingQueue<Runnable>(5);
        // A task first goes to the single core thread, then into the five-slot queue, and only
        // when the queue is full to a second thread. Once both threads are busy and the queue is
        // full, new tasks go to the rejection handler. Idle threads, including the core one, end
        // after 30 seconds.
        executor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, runnableQueue, threadFactory, rejectedPolicy);
        executor.allowCoreThreadTimeOut(true);
    }

}
