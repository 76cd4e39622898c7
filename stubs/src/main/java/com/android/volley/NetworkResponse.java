// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

import java.util.Map;

/**
 * Raw answer of one HTTP call: status code, body bytes and response headers (header names are
 * matched without regard to case).
 */
public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
