/*
 * Queues subscription and event pairs and delivers them one by one to the delegate's dispatch on a
 * thread from its executor, starting a new drain task only when none is running.
 */
package app.util;

import java.util.logging.Level;

/**
 * Pooling asynchronous dispatcher.
 *
 */
final class AsyncEventDispatcher implements Runnable, ResultCallback3{

    private final ExecutorHost delegate;
    private final NodeQueue queue;

    /**
     * Set in onResult under the lock; cleared when run finds the queue empty or exits, so a later
     * event starts a fresh task.
     */
    private volatile boolean running;

    AsyncEventDispatcher(ExecutorHost delegate) {
        this.delegate = delegate;
        queue = new NodeQueue();
    }

    @Override
    public void run() {
        try {
            for (; ; ) {
                // Wait up to one second for the next item.
                PoolItem node = queue.poll(1000);
                if (node == null) {
                    // Now check under lock.
                    synchronized (this) {
                        node = queue.dequeue();
                        if (node == null) {
                            running = false;
                            return;
                        }
                    }
                }
                delegate.dispatch(node);
            }
        } catch (InterruptedException e) {
            delegate.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        }finally {
            running = false;
        }
    }

    @Override
    public void onResult(Subscription subscription, Object event) {
        PoolItem node = PoolItem.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(node);
            if (!running) {
                running = true;
                delegate.getExecutor().execute(this);
            }
        }
    }
}
