// Stand-in for the Google Mobile Ads SDK: one mediation adapter's part of a response.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * The adapter's class name, the credentials it was asked with ("pubid": the ad unit id), its
 * error (null when it filled) and its latency.
 */
public class AdapterResponseInfo {
    private final String adapterClassName;
    private final Bundle credentials;
    private final AdError adError;
    private final long latencyMillis;

    public AdapterResponseInfo(String adapterClassName, Bundle credentials, AdError adError, long latencyMillis) {
        this.adapterClassName = adapterClassName;
        this.credentials = credentials;
        this.adError = adError;
        this.latencyMillis = latencyMillis;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    public AdError getAdError() {
        return adError;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    @Override
    public String toString() {
        return "AdapterResponseInfo{" + adapterClassName + ", " + credentials + ", " + adError + "}";
    }
}
