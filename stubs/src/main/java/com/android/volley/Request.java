// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request run by a RequestQueue: method, URL, headers, body and retry policy, how its
 * answer is parsed (parseNetworkResponse, on the worker thread) and delivered (deliverResponse or
 * deliverError, on the main looper unless setCallbackOnThread(true)). A cancelled request delivers
 * nothing. getBizName names the business the request belongs to (passed to the RequestIntercepter);
 * useFrameworkEncryption and isUseApiSix are flags of the request; the stand-in queue sends every
 * request as given and does no encryption of its own.
 */
public abstract class Request<T> {

    /** HTTP method codes. */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static final String RANDOM_KEY_CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final int method;

    private final String url;

    private final Response.ErrorListener errorListener;

    private Object tag;

    // 2.5 s per attempt and one retry after a timeout unless the caller sets a policy.
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    private volatile boolean canceled;

    private boolean callbackOnThread;

    private String randomKey;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    int getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    Object getTag() {
        return tag;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * With true, the answer is delivered on the queue's worker thread instead of the main looper
     * (for callers that block on a RequestFuture).
     */
    public void setCallbackOnThread(boolean callbackOnThread) {
        this.callbackOnThread = callbackOnThread;
    }

    boolean isCallbackOnThread() {
        return callbackOnThread;
    }

    public void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /** Form fields of a POST body; null sends no body. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The getParams fields, form-encoded in UTF-8, or null when there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return encoded.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public String getBizName() {
        return "";
    }

    protected boolean useFrameworkEncryption() {
        return false;
    }

    public boolean isUseApiSix() {
        return false;
    }

    /** A random 16-character key, made once per request. */
    protected synchronized String getRandomKey() {
        if (randomKey == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                key.append(RANDOM_KEY_CHARS.charAt(random.nextInt(RANDOM_KEY_CHARS.length())));
            }
            randomKey = key.toString();
        }
        return randomKey;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
