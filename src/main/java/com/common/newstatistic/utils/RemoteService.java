package com.common.newstatistic.utils;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

/**
 * Channel that posts one statistics body to a server and returns the server's answer. The sdk
 * calls post; an implementation supplies request.
 */
public interface RemoteService {

    /**
     * Sends params to url and returns the response text.
     *
     * @param verRequired whether the body carries versioned (new format) data
     * @param sslSocketFactory socket factory for https, or null for the default
     * @param bizName data type of the body ("event", "ads", "apm")
     * @throws ServiceUnavailableException when the server could not take the data
     */
    String request(String url, String params, boolean verRequired, SSLSocketFactory sslSocketFactory, String bizName)
            throws IOException, ServiceUnavailableException, JSONException;

    default String post(String url, String params, boolean verRequired, SSLSocketFactory sslSocketFactory, String bizName)
            throws IOException, ServiceUnavailableException, JSONException {
        return request(url, params, verRequired, sslSocketFactory, bizName);
    }

    /**
     * The server was not reached or did not accept the data; the caller keeps it for a later try.
     */
    class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException(String message) {
            super(message);
        }
    }
}
