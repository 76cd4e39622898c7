/*
 * Creates threads with either a fixed name or, when no prefix is given, the name cmwm- followed by
 * a counter that starts at 0. Every thread gets the same uncaught-exception handler. That handler
 * reads CmWorkManager's enabled and sampleHit flags to decide whether to report the failure as an
 * event or rethrow it.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class CmWorkManagerThreadFactory implements ThreadFactory {
    private String namePrefix;
    private AtomicInteger threadCount;

    private Thread.UncaughtExceptionHandler uncaughtHandler;

    public CmWorkManagerThreadFactory() {
        this(null);
    }

    public CmWorkManagerThreadFactory(String namePrefix) {
        // A null or empty prefix switches to counted names. With a prefix, every thread gets that
        // same name.
        if (TextUtils.isEmpty(namePrefix)) {
            threadCount = new AtomicInteger(0);
        }
        this.namePrefix = namePrefix;
        uncaughtHandler = this::handleUncaught;
    }

    /**
     * When disabled and sampled, reports the thread name and message as one event. It always
     * prints the stack trace, and when enabled it rethrows as a RuntimeException that carries only
     * the message.
     */
    private void handleUncaught(Thread thread, Throwable throwable) {
        if (!CmWorkManager.enabled && CmWorkManager.sampleHit) {
            HashMap event = new HashMap(1);
            event.put("exception", thread.getName() + " catch exception: " + throwable.getMessage());
            CmWorkManager.reportEvent(event);
        }
        throwable.printStackTrace();
        if (CmWorkManager.enabled) {
            throw new RuntimeException(throwable.getMessage());
        }
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        String name = namePrefix;
        if (threadCount != null) {
            name = "cmwm-" + threadCount.getAndIncrement();
        }

        // A stack size of 0 leaves the choice to the platform default.
        Thread thread = new Thread(null, r, name, 0);
        thread.setUncaughtExceptionHandler(uncaughtHandler);
        return thread;
    }
}
