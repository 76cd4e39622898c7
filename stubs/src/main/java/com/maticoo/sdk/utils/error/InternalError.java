// Stand-in for the zMaticoo ads SDK: the error a failed start-up reports.
package com.maticoo.sdk.utils.error;

/**
 * A start-up error: a code and a message.
 */
public class InternalError {
    private final int code;
    private final String message;

    public InternalError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "code: " + code + " message: " + message;
    }
}
