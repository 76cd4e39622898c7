// Stand-in for the Google Mobile Ads SDK: what answered a load.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in serves every ad from AdMob's own network: one adapter response (AdMobAdapter,
 * asked with the ad unit id as "pubid") that filled, and a response id of its own.
 */
public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo loaded;

    public ResponseInfo(String adUnitId, long latencyMillis) {
        Bundle credentials = new Bundle();
        credentials.putString("pubid", adUnitId);
        loaded = new AdapterResponseInfo(AdMobAdapter.class.getName(), credentials, null, latencyMillis);
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return loaded.getAdapterClassName();
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(loaded);
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    @Override
    public String toString() {
        return "ResponseInfo{" + responseId + ", " + loaded + "}";
    }
}
