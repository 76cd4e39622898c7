package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Main-thread stall watchdog: a worker thread posts a tick to the main looper and looks every
 * precision ms whether it has run; when a tick waits threshold ms or more, the task runs on the
 * worker thread, once per stall. With repeat on, it keeps watching after each round.
 */
public class RepeatTimer {

    private final int precisionMs;
    private final int thresholdMs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean repeat;
    private volatile boolean tickDone;

    public RepeatTimer(int precisionMs, int thresholdMs) {
        this.precisionMs = precisionMs;
        this.thresholdMs = thresholdMs;
    }

    public RepeatTimer setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public RepeatTimer setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public void start() {
        Thread thread = new Thread(this::watch, "RepeatTimer");
        thread.setDaemon(true);
        thread.start();
    }

    private void watch() {
        do {
            tickDone = false;
            long postedAt = SystemClock.uptimeMillis();
            mainHandler.post(() -> tickDone = true);
            boolean reported = false;
            while (!tickDone) {
                SystemClock.sleep(precisionMs);
                if (!tickDone && !reported && SystemClock.uptimeMillis() - postedAt >= thresholdMs) {
                    reported = true;
                    if (task != null) {
                        task.run();
                    }
                }
            }
        } while (repeat);
    }
}
