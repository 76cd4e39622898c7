// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

/**
 * Result of parsing an answer: either a value (with its cache entry) or an error, plus the
 * listener types that receive them.
 */
public class Response<T> {

    /** Receives a request's parsed result. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives a request's error. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    final T result;

    final Cache.Entry cacheEntry;

    final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    boolean isSuccess() {
        return error == null;
    }
}
