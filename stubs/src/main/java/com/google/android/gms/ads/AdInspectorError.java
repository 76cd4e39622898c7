// Stand-in for the Google Mobile Ads SDK: the error of the ad inspector.
package com.google.android.gms.ads;

/**
 * An AdError of the ad inspector.
 */
public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
