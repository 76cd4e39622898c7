// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on a pool of worker threads: one HttpURLConnection call per attempt
 * (timeout and retries from the request's DefaultRetryPolicy), parseNetworkResponse on the worker,
 * then deliverResponse or deliverError on the main looper. The RequestIntercepter registered with
 * VolleySingleton is called around each request.
 */
public class RequestQueue {

    private final ExecutorService executor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<Request<?>> currentRequests =
            Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());

    private volatile boolean stopped;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "Volley-NetworkThread");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Queues the request; after stop() nothing more is run. */
    public <T> Request<T> add(final Request<T> request) {
        if (stopped) {
            return request;
        }
        currentRequests.add(request);
        executor.execute(() -> {
            try {
                run(request);
            } finally {
                currentRequests.remove(request);
            }
        });
        return request;
    }

    /** Cancels every queued or running request whose tag equals the given one. */
    public void cancelAll(Object tag) {
        for (Request<?> request : currentRequests) {
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    /** Stops the workers: requests not yet started are dropped. */
    public void stop() {
        stopped = true;
        executor.shutdownNow();
        currentRequests.clear();
    }

    private <T> void run(Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        RequestIntercepter intercepter = VolleySingleton.getIntercepter();
        String url = request.getUrl();
        String bizName = request.getBizName();
        if (intercepter != null && !intercepter.isNetworkReachable()) {
            postError(request, new VolleyError("network unreachable"));
            return;
        }
        boolean observed = intercepter != null && intercepter.isRequestOnIntercept(url, bizName);
        String uuid = UUID.randomUUID().toString();
        long start = System.currentTimeMillis();
        if (observed) {
            intercepter.networkOnStart(url, uuid, bizName);
        }
        NetworkResponse response;
        while (true) {
            try {
                response = perform(request);
                break;
            } catch (SocketTimeoutException e) {
                try {
                    request.getRetryPolicy().retry(new VolleyError(e));
                } catch (VolleyError last) {
                    if (observed) {
                        intercepter.networkOnTimeoutFail(url, String.valueOf(e.getMessage()), uuid, elapsed(start), bizName);
                    }
                    postError(request, last);
                    return;
                }
                if (request.isCanceled()) {
                    return;
                }
            } catch (AuthFailureError e) {
                if (observed) {
                    intercepter.networkOnFail(url, e.toString(), uuid, elapsed(start), bizName);
                }
                postError(request, e);
                return;
            } catch (IOException | RuntimeException e) {
                if (observed) {
                    intercepter.networkOnFail(url, e.toString(), uuid, elapsed(start), bizName);
                }
                postError(request, new VolleyError(e));
                return;
            }
        }
        int duration = elapsed(start);
        if (response.statusCode < 200 || response.statusCode > 299) {
            if (observed) {
                intercepter.networkOnCodeFail(url, String.valueOf(response.statusCode),
                        new String(response.data, StandardCharsets.UTF_8), uuid, duration, bizName);
            }
            postError(request, new VolleyError(response));
            return;
        }
        if (observed) {
            intercepter.networkOnSuccess(url, uuid, duration, bizName);
        }
        Response<T> parsed;
        try {
            parsed = request.parseNetworkResponse(response);
        } catch (RuntimeException e) {
            parsed = Response.error(new ParseError(e));
        }
        if (parsed.isSuccess()) {
            postResponse(request, parsed.result);
        } else {
            postError(request, parsed.error);
        }
    }

    /** One HTTP attempt with the request's method, headers, body and current timeout. */
    private NetworkResponse perform(Request<?> request) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            boolean post = request.getMethod() == Request.Method.POST;
            connection.setRequestMethod(post ? "POST" : "GET");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(request.getHeaders());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                byte[] body = request.getBody();
                if (body != null) {
                    if (!headers.containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    }
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(statusCode, data, responseHeaders);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int elapsed(long start) {
        return (int) (System.currentTimeMillis() - start);
    }

    private <T> void postResponse(final Request<T> request, final T result) {
        deliver(request, () -> request.deliverResponse(result));
    }

    private void postError(final Request<?> request, final VolleyError error) {
        deliver(request, () -> request.deliverError(error));
    }

    private void deliver(final Request<?> request, final Runnable delivery) {
        Runnable guarded = () -> {
            if (!request.isCanceled()) {
                delivery.run();
            }
        };
        if (request.isCallbackOnThread()) {
            guarded.run();
        } else {
            mainHandler.post(guarded);
        }
    }
}
