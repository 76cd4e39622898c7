// Stand-in for the Google Mobile Ads SDK: the error of a failed load.
package com.google.android.gms.ads;

/**
 * An AdError with the response that failed, if there was one.
 */
public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
