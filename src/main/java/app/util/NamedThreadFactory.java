/*
 * Creates threads named "ConcurrencyUtil#" plus a per-instance counter starting at 1, so the first
 * two threads are #1 and #2.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "ConcurrencyUtil#" + threadCounter.getAndIncrement());
    }
}
