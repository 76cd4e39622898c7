// Stand-in for the AppLovin SDK (MAX): why a load or a show failed.
package com.applovin.mediation;

/**
 * An error code and message, as MAX reports them.
 */
public class MaxError {
    /** The ad unit id is empty. */
    public static final int INVALID_AD_UNIT_ID = -5603;
    /** The ad has already been shown. */
    public static final int FULLSCREEN_AD_ALREADY_SHOWN = -23;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
