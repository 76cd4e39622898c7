// Stand-in for the Google Mobile Ads SDK: the state of each mediation adapter after the start.
package com.google.android.gms.ads.initialization;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;
import java.util.Map;

/**
 * The stand-in has one adapter, AdMob's own network, ready at once.
 */
public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.singletonMap(AdMobAdapter.class.getName(), new AdapterStatus("Ready", 0));
    }
}
