/*
 * Adapts a TaskHolder to Runnable: run calls execute on the holder's task field, which is read at
 * run time rather than at construction.
 */
package app.util;

public final class DelegateRunnable implements Runnable {
    public final TaskHolder holder;

    public DelegateRunnable(TaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.task.execute();
    }
}
