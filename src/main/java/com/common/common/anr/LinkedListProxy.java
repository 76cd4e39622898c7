package com.common.common.anr;

import java.util.LinkedList;

/**
 * Stands in for the platform's list of pending SharedPreferences finishers (API 26 and up). It
 * starts with the list's current contents and hands none out through poll, so a component that
 * waits for pending apply() writes returns at once instead of blocking the main thread; the writes
 * themselves still run on their worker thread.
 */
public class LinkedListProxy<T> extends LinkedList<T> {

    public LinkedListProxy(LinkedList<T> finishers) {
        super(finishers);
    }

    @Override
    public T poll() {
        return null;
    }
}
