/*
 * Captures thirteen values when built and, each time run is called, passes them unchanged and in
 * constructor order to the static p5$a.taPBd, so that call can be handed to an executor or thread
 * as a Runnable.
 */
package app.util;

import com.ironsource.ix;
import com.ironsource.p5$a;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ControllerTask implements Runnable {
    public final com.ironsource.p5 controller;
    public final com.ironsource.c0 privacySettings;
    public final ix auctionData;
    public final List metaDataValues;
/**
 * All fields are final, so repeated runs pass identical arguments; the list and map are the
 * caller's objects, so changes made to them after construction are seen here.
 */
@Override
    public final void run() {
                    p5$a.taPBd(this.controller, this.privacySettings, this.auctionData, this.metaDataValues, this.applicationKeys, this.mediationTypeName,
                            this.adUnitMediationData, this.placementName, this.segmentId, this.loadTimeoutSec, this.providersPerWaterfall,
                            this.waterfallIndex, this.waterfallName);
                }

    /**
     * Parameter order matches the argument order used in run; reordering either side would pass
     * values into the wrong slots.
     */
    public ControllerTask(com.ironsource.p5 controller, com.ironsource.c0 privacySettings, ix auctionData, List metaDataValues, Map applicationKeys, String mediationTypeName, com.ironsource.m5 adUnitMediationData, JSONObject placementName, JSONObject segmentId, int loadTimeoutSec, long providersPerWaterfall, int waterfallIndex, String waterfallName) {
        this.controller = controller;
        this.privacySettings = privacySettings;
        this.auctionData = auctionData;
        this.metaDataValues = metaDataValues;
        this.applicationKeys = applicationKeys;
        this.mediationTypeName = mediationTypeName;
        this.adUnitMediationData = adUnitMediationData;
        this.placementName = placementName;
        this.segmentId = segmentId;
        this.loadTimeoutSec = loadTimeoutSec;
        this.providersPerWaterfall = providersPerWaterfall;
        this.waterfallIndex = waterfallIndex;
        this.waterfallName = waterfallName;
    }

    /**
     * Declared after the constructor; Java allows this, and they are still final and assigned
     * there.
     */
    public final Map applicationKeys;
    public final String mediationTypeName;
    public final com.ironsource.m5 adUnitMediationData;
    public final JSONObject placementName;
    public final JSONObject segmentId;
    public final int loadTimeoutSec;
    public final long providersPerWaterfall;
    public final int waterfallIndex;
    public final String waterfallName;
}
