package com.common.route.privacy;

/**
 * Receives the result of a GDPR consent request: the request type, a result code and a message.
 */
public interface NewGDPRDelegate {
    void onComplete(int requestType, int resultCode, String msg);
}
