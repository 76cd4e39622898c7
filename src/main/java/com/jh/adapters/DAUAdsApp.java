package com.jh.adapters;

import android.app.Application;

import com.jh.config.DAUAdzBaseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ad platform's SDK starter, and (through getInstance()) the registry of all of them: each
 * starter registers itself for its platform ids when created, the ad config then tells the
 * registry which platforms are used and with which ids, and the ads manager starts those SDKs.
 */
public class DAUAdsApp {
    private static DAUAdsApp instance;

    /** Platform app key (ids above 10000 divided by 100) to the starter serving it. */
    private static final HashMap<Integer, DAUAdsApp> allApps = new HashMap<>();

    /** Starters used by the config, with the ids to start them with. */
    private final HashMap<DAUAdsApp, String> appsMap = new HashMap<>();

    /** The subset started at once at launch: the ones the splash needs early. */
    private final HashMap<DAUAdsApp, String> fastAppsMap = new HashMap<>();

    public static synchronized DAUAdsApp getInstance() {
        if (instance == null) {
            instance = new DAUAdsApp();
        }
        return instance;
    }

    /**
     * A starter registers itself for the platform ids it serves; a later starter for the same id
     * replaces the earlier one.
     */
    protected DAUAdsApp(int... platIds) {
        synchronized (allApps) {
            for (int platId : platIds) {
                allApps.put(getAppKey(platId), this);
            }
        }
    }

    private static int getAppKey(int platId) {
        return platId > 10000 ? platId / 100 : platId;
    }

    public HashMap<Integer, DAUAdsApp> getAllApps() {
        return allApps;
    }

    /**
     * The platform ids that have a starter.
     */
    public List<Integer> getAllAppPlatId() {
        synchronized (allApps) {
            return new ArrayList<>(allApps.keySet());
        }
    }

    public HashMap<DAUAdsApp, String> getAppsMap() {
        return appsMap;
    }

    public HashMap<DAUAdsApp, String> getFastAppsMap() {
        return fastAppsMap;
    }

    /**
     * Records that the config uses platform platId with adIdVals ("appId,placementId"). The first
     * ids seen for a starter are the ones it is started with; every id is handed to the starter.
     * Platforms without a starter are skipped.
     */
    public void setConfigPlatIdApp(int platId, String adIdVals, DAUAdzBaseConfig config) {
        DAUAdsApp app;
        synchronized (allApps) {
            app = allApps.get(getAppKey(platId));
        }
        if (app == null || adIdVals == null) {
            return;
        }
        app.addAdUnitId(platId, adIdVals, config);
        if (app.splashInitAdvance()) {
            if (!fastAppsMap.containsKey(app)) {
                fastAppsMap.put(app, adIdVals);
            }
        } else if (!appsMap.containsKey(app)) {
            appsMap.put(app, adIdVals);
        }
    }

    /**
     * Hands a starter one of the ad unit ids the config uses; starters that need them override.
     */
    public void addAdUnitId(int platformId, String unitId, DAUAdzBaseConfig config) {
    }

    /**
     * Starts the platform's SDK with the config's ids; each starter overrides.
     */
    public void initAdsSdk(Application application, String adIdVals) {
    }

    /**
     * Re-applies the privacy settings to the platform's SDK; each starter overrides.
     */
    public void updatePrivacyStates() {
    }

    /**
     * Whether the SDK is started early for the splash; starters that need it override.
     */
    public boolean splashInitAdvance() {
        return false;
    }
}
