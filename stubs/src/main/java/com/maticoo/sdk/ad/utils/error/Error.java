// Stand-in for the zMaticoo ads SDK: the error a failed ad load or show reports.
package com.maticoo.sdk.ad.utils.error;

/**
 * An ad error: a code and a message.
 */
public class Error {
    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
