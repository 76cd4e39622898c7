package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One named step of a start-up {@link TaskProject}. It runs on the main looper or on a worker, as
 * its constructor says, once every task it depends on has finished; when it finishes, the project
 * is told so it can start the tasks waiting on it.
 */
public abstract class Task implements Runnable {

    protected String mName;

    /**
     * True: posted to the main looper. False: run on a worker thread.
     */
    final boolean runOnMainThread;

    /**
     * Only for worker tasks. True: runs on its own pooled thread, beside the other tasks. False:
     * runs on the manager's single worker thread, in the order the tasks were started.
     */
    final boolean async;

    final List<Task> dependencies = new ArrayList<>();

    TaskProject project;

    int waitingCount;

    private long startTime;

    private boolean finished = false;

    protected Task(String name, boolean runOnMainThread, boolean async) {
        this.mName = name;
        this.runOnMainThread = runOnMainThread;
        this.async = async;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Called by the manager on the thread chosen for this task. The task finishes when run
     * returns, or throws.
     */
    void perform() {
        markStart();
        try {
            run();
        } finally {
            finish();
        }
    }

    final void markStart() {
        startTime = System.currentTimeMillis();
        if (project.showLog) {
            Log.d("TaskLaunchManager", "Task " + mName + " start in thread " + Thread.currentThread().getName());
        }
    }

    /**
     * Only the first call counts; it reports the task's cost to its project.
     */
    final void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        project.onTaskFinish(this, System.currentTimeMillis() - startTime);
    }
}
