/*
 * HTTP client on HttpURLConnection that runs GET and POST requests with retries and optional
 * certificate-pin and host checks, returning HttpResponseData. execute tries up to maxRetries
 * times. Each attempt calls performRequest, which opens and configures a connection, applies the
 * stored headers, connects, verifies pins, writes the body and reads the response or error stream,
 * with stream I/O going through AppLovinNetworkBridge. Every attempt overwrites connectTimeout
 * with a Fibonacci-based backoff, and the connected flag set by performRequest tells isTimedOut
 * which timeout applies, so calls on one instance share mutable state. get and postBytes go
 * through executeQuietly, which turns any failure into null.
 */
package app.util;

import com.facebook.biddingkit.http.client.HttpMethod;
import com.facebook.biddingkit.http.client.HttpRequestException;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {

    private Set<String> allowedHosts;
    private Set<String> pinnedHashes;

    /**
     * execute overwrites this on every attempt, so a value set through setConnectTimeout is
     * replaced before any request execute makes.
     */
    protected int connectTimeout = 2000;
    protected int readTimeout = 8000;
    protected String charset = "UTF-8";
    private int maxRetries = 3;


    /**
     * False before connecting and true once connect succeeds; isTimedOut reads it to choose
     * between the read and connect timeouts.
     */
    private boolean connected = false;
    /**
     * A TreeMap, so headers are applied in sorted key order and a repeated key keeps its last
     * value.
     */
    private Map<String, String> requestHeaders = new TreeMap<>();

    /**
     * Recursive Fibonacci for 2 to 20; any other n is returned unchanged, e.g. fibonacci(4) = 3
     * while fibonacci(25) = 25.
     */
    private int fibonacci(int n) {
        if (n > 1 && n <= 20) {
            return fibonacci((n - 1)) + fibonacci((n - 2));
        }
        return n;
    }

    private byte[] readStream(InputStream inputStream) throws IOException {
        // Reads 16 KB chunks until end of stream and returns every byte; an empty stream gives an
        // empty array.
        byte[] buffer = new byte[16 * 1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (int bytesRead; (bytesRead = inputStream.read(buffer)) != -1; ) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        return outputStream.toByteArray();
    }

    private void applyHeaders(HttpURLConnection connection) {
        for (String key : requestHeaders.keySet()) {
            connection.setRequestProperty(key, requestHeaders.get(key));
        }
        // Set after the custom headers, so it replaces any Accept-Charset added through addHeader.
        connection.setRequestProperty("Accept-Charset", charset);
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    protected HttpURLConnection openConnection2(String url) throws IOException {
        try {
            return (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            // performRequest catches this as a generic Exception, finds conn still null, and wraps
            // the error in an HttpRequestException with no response.
            throw new IllegalArgumentException(url + " is not a valid URL", e);
        }
    }

    /**
     * Writes the whole body, then reads the response code, which sends the request. The stream is
     * closed on every path, and errors from closing are ignored.
     */
    protected int writeBody(HttpURLConnection conn, byte[] body) throws Exception {
        OutputStream out = null;

        try {
            out = AppLovinNetworkBridge.urlConnectionGetOutputStream(conn);
            if (out != null) out.write(body);

            int responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(conn);
            return responseCode;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    protected HttpResponseData readErrorResponse(HttpURLConnection conn) throws Exception {
        InputStream is = null;
        byte[] responseData = null;

        try {
            is = conn.getErrorStream();
            if (is != null) responseData = readStream(is);

            return new HttpResponseData(conn, responseData);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Swallows every exception, so callers get null on failure; execute can also return null when
     * all attempts fail.
     */
    public HttpResponseData executeQuietly(BaseHttpRequest request) {
        HttpResponseData rd = null;
        try {
            rd = execute(request);
        } catch (Exception ignored) {

        }

        return rd;
    }

    public void setAllowedHosts(Set<String> allowedHosts) {
        this.allowedHosts = allowedHosts;
    }

    public HttpResponseData get(String url, Map<String, String> params) {
        return executeQuietly(new GetRequest(url, params));
    }

    protected boolean isTimedOut(Throwable e, long startTime) {
        long currTime = System.currentTimeMillis();

        // Adds a 10 ms margin, e.g. 1995 ms elapsed counts as 2005 and meets a 2000 ms connect
        // timeout.
        long elapsedTime = currTime - startTime + 10l;

        return connected ? (elapsedTime >= readTimeout) : (elapsedTime >= connectTimeout);
    }

    public boolean shouldRetry(HttpRequestException e) {
        HttpResponseData response = e.getHttpResponse();
        // True only when the failure carries a response with a positive status code.
        return response != null && response.getResponseCode() > 0;
    }

    protected HttpResponseData performRequest(String url, HttpMethod method, String contentType, byte[] body) throws HttpRequestException {
        HttpURLConnection conn = null;
        HttpResponseData response = null;
        Exception err = null;

        try {
            // Cleared first so that a failure before connect is judged against the connect
            // timeout.
            connected = false;

            conn = openConnection2(url);
            configureConnection(conn, method, contentType);
            applyHeaders(conn);
            conn.connect();

            connected = true;

            boolean pinHashesProvided = pinnedHashes != null && !pinnedHashes.isEmpty();
            boolean allowedHostsProvided = allowedHosts != null && !allowedHosts.isEmpty();


            // Verification runs only for HTTPS and only when at least one of the sets is
            // non-empty. A failure is wrapped with no response, and the catch below rethrows it as
            // it is.
            if ((conn instanceof HttpsURLConnection) && (pinHashesProvided || allowedHostsProvided)) {
                try {
                    HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                    CertificatePinVerifier.verifyPinnedCertificate(httpsConn, pinnedHashes, allowedHosts);
                } catch (Exception pinError) {
                    throw new HttpRequestException(pinError, null);
                }
            }

            // The body is written only when the method turns on output; otherwise it is ignored.
            if (conn.getDoOutput() && body != null) writeBody(conn, body);
            if (conn.getDoInput()) response = readResponse(conn);
            else response = new HttpResponseData(conn, null);

            return response;
        } catch (Exception e) {
            // Failures that are already wrapped, such as pin errors, skip reading the error
            // response.
            if (e instanceof HttpRequestException) throw (HttpRequestException) e;
            err = e;

            try {
                // HttpURLConnection's input stream throws on an error status, so the error body is
                // read instead, and it is returned as a normal response if it carries a positive
                // status.
                response = readErrorResponse(conn);
            } catch (Throwable readError) {
                throw new HttpRequestException(err, null);
            }
            // With no usable status code, the original exception is thrown, carrying whatever
            // response was read.
            if (response == null || response.getResponseCode() <= 0)
                throw new HttpRequestException(err, response);

            return response;
        } finally {
            // Disconnect runs on every path, after the body has already been copied into memory.
            if (conn != null) AppLovinNetworkBridge.httpUrlConnectionDisconnect(conn);
        }
    }

    protected void configureConnection(HttpURLConnection conn, HttpMethod method, String contentType) throws IOException {
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method.getMethodName());
        conn.setDoOutput(method.getDoOutput());
        conn.setDoInput(method.getDoInput());
        // A null content type leaves the header unset.
        if (contentType != null) conn.setRequestProperty("Content-Type", contentType);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setPinnedHashes(Set<String> pinnedHashes) {
        this.pinnedHashes = pinnedHashes;
    }

    protected int backoffDelay(int attempt) {
        // Attempts 0, 1 and 2 map to fibonacci 2, 3 and 4, which gives 1000, 2000 and 3000 ms.
        return fibonacci(attempt + 2) * 1000;
    }

    public HttpResponseData execute(BaseHttpRequest request) throws HttpRequestException {
        HttpResponseData rd = null;
        long startTime = System.currentTimeMillis();

        for (int i = 0; i < maxRetries; i++) {
            try {

                // The connect timeout grows with each attempt: 1 s, then 2 s, then 3 s with the
                // default three tries.
                setConnectTimeout(backoffDelay(i));
                // Reset for each attempt, so isTimedOut measures only this attempt.
                startTime = System.currentTimeMillis();

                rd = performRequest(request.getUrl(),
                        request.getMethod(),
                        request.getContentType(),
                        request.getBody());

                if (rd != null) return rd;
            } catch (HttpRequestException hre) {
                boolean isTimedOut = isTimedOut(hre, startTime);
                boolean shouldRetry = shouldRetry(hre);

                // A timeout moves straight to the next attempt without sleeping, unless this was
                // the last attempt.
                if (isTimedOut && i < (maxRetries - 1)) {

                    continue;
                }

                // Retries after sleeping for the current connect timeout, e.g. 1000 ms after the
                // first attempt, only when shouldRetry holds and attempts remain. Otherwise rd,
                // still null here, is returned, and an interrupted sleep stops the loop.
                if (shouldRetry && i < (maxRetries - 1)) {
                    try {
                        Thread.sleep(connectTimeout);
                    } catch (InterruptedException e) {
                        break;
                    }
                } else return rd;
            }
        }

        return rd;
    }

    protected HttpResponseData readResponse(HttpURLConnection conn) throws Exception {
        InputStream is = null;
        byte[] responseData = null;

        try {
            is = AppLovinNetworkBridge.urlConnectionGetInputStream(conn);
            // A null stream gives a response with no body.
            if (is != null) responseData = readStream(is);

            return new HttpResponseData(conn, responseData);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns this so calls can be chained; the headers stay in place for every later request.
     */
    public HttpClient addHeader(String key, String value) {
        requestHeaders.put(key, value);
        return this;
    }

    public HttpResponseData postBytes(String url, String contentType, byte[] body) {
        return executeQuietly(new PostRequest(url, null, contentType, body));
    }
}
