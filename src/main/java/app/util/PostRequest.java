/*
 * Extends BaseHttpRequest. The superclass constructor stores the URL and headers, then this
 * constructor sets the method to POST and stores the content type and raw body bytes.
 */
package app.util;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.util.Map;

/**
 * The Request implementation for HTTP POST method
 */
public class PostRequest extends BaseHttpRequest {

    public PostRequest(String url,
                       Map<String, String> headers,
                       String contentType,
                       byte[] body) {
        super(url, headers);
        method = HttpMethod.POST;
        this.contentType = contentType;
        this.body = body;
    }

}
