package com.common.common.anr;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands in for the platform's queue of pending SharedPreferences finishers (below API 26). It
 * starts with the queue's current contents and hands none out through poll, so a component that
 * waits for pending apply() writes returns at once instead of blocking the main thread; the writes
 * themselves still run on their worker thread.
 */
public class ConcurrentLinkedQueueProxy<T> extends ConcurrentLinkedQueue<T> {

    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<T> finishers) {
        super(finishers);
    }

    @Override
    public T poll() {
        return null;
    }
}
