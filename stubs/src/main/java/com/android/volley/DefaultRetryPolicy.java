// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

/**
 * Timeout and retry rule of one request: each attempt waits the current timeout; after a timeout
 * the request is tried again, up to maxNumRetries more times, and the timeout grows by
 * timeout * backoffMultiplier before each new attempt.
 */
public class DefaultRetryPolicy {

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs;

    private int currentRetryCount;

    private final int maxNumRetries;

    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * Counts one more attempt and grows the timeout; throws the error when no attempt is left.
     */
    void retry(VolleyError error) throws VolleyError {
        currentRetryCount++;
        currentTimeoutMs = (int) Math.min(Integer.MAX_VALUE,
                currentTimeoutMs + (long) (currentTimeoutMs * backoffMultiplier));
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
    }
}
