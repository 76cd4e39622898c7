// Stand-in for the Vungle SDK: an error it reports.
package com.vungle.ads;

/**
 * A failed start, load or play: a code and its message.
 */
public class VungleError {
    private final int code;
    private final String errorMessage;

    public VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
