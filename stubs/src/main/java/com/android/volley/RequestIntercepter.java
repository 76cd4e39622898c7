// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

/**
 * Hook that every RequestQueue calls around each request (see VolleySingleton.registerIntercepter).
 * Before sending, the queue asks isNetworkReachable (false fails the request at once) and
 * isRequestOnIntercept; only for a request it returns true for are the networkOn* callbacks made.
 * url is the request's URL, uuid an id made for the attempt, bizName the request's getBizName,
 * durationMs the time since the start.
 */
public interface RequestIntercepter {

    boolean isNetworkReachable();

    boolean isRequestOnIntercept(String url, String bizName);

    void networkOnStart(String url, String uuid, String bizName);

    void networkOnSuccess(String url, String uuid, int durationMs, String bizName);

    /** The server answered with a status outside 2xx; message is the answer's body text. */
    void networkOnCodeFail(String url, String statusCode, String message, String uuid, int durationMs, String bizName);

    /** The request failed without an answer (connection or I/O failure). */
    void networkOnFail(String url, String reason, String uuid, int durationMs, String bizName);

    /** The last allowed attempt timed out. */
    void networkOnTimeoutFail(String url, String reason, String uuid, int durationMs, String bizName);
}
