/*
 * Renames the running thread to "cmwm-" plus the given name, then calls execute. The old name is
 * not put back, so a pooled thread keeps the new one.
 */
package app.util;

import androidx.annotation.NonNull;

public abstract class NamedRunnable implements Runnable {
    public static final String THREAD_PREFIX = "cmwm-";
    public final String name;

    protected abstract void execute();

    public NamedRunnable(@NonNull String name) {
        this.name = THREAD_PREFIX + name;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName(name);
        execute();
    }
}
