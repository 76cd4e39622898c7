// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Listener pair that lets a thread wait for a request's answer: get blocks until the answer
 * arrives and returns it, or throws ExecutionException wrapping the VolleyError.
 */
public class RequestFuture<T> implements Response.Listener<T>, Response.ErrorListener {

    private boolean done;

    private T result;

    private VolleyError error;

    private RequestFuture() {
    }

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<E>();
    }

    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(-1);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(unit.toMillis(timeout));
    }

    /** Waits for the answer; a negative timeout waits without limit. */
    private synchronized T doGet(long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done) {
            if (timeoutMs < 0) {
                wait();
            } else {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                wait(left);
            }
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }

    @Override
    public synchronized void onResponse(T response) {
        done = true;
        result = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        done = true;
        this.error = error;
        notifyAll();
    }
}
