/*
 * Holds the status code, URL, header fields and raw body of an HttpURLConnection response, read
 * once at construction.
 */
package app.util;

import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Response code, URL, headers and body of a finished HTTP request.
 */
public class HttpResponseData {
    private int responseCode;
    private byte[] body;
    private String url;
    private Map<String,List<String>> headers;

    public HttpResponseData(HttpURLConnection httpResponse,byte[] body) {
        // Any failure while reading is swallowed: fields not yet read keep their defaults, so
        // responseCode can be 0 and url or headers null, while the body is always stored.
        try {
            this.responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(httpResponse);
            this.url = httpResponse.getURL().toString();
            this.headers = httpResponse.getHeaderFields();
        } catch (Throwable throwable) {}
        this.body = body;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getBodyAsString() {
        if (this.body != null) {
            return new String(this.body);
        }
        return null;
    }
}
