package com.renralin.core;

import com.common.game.UserGameHelper;
import com.jh.adapters.DAUAdsApp;

import java.util.HashSet;

/**
 * The ads side's calls out to the app: passes each shown ad's ecpm on to the game, and tells
 * every registered ad SDK starter to re-apply the privacy settings after they change.
 */
public class AdsManager {
    private static AdsManager instance;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void ecpmCallBack(int adzType, double price) {
        UserGameHelper.adECPMCallBack(adzType, price);
    }

    /**
     * A starter registered under several platform ids is told once.
     */
    public void updatePrivacyStates() {
        HashSet<DAUAdsApp> apps;
        synchronized (DAUAdsApp.getInstance().getAllApps()) {
            apps = new HashSet<>(DAUAdsApp.getInstance().getAllApps().values());
        }
        for (DAUAdsApp app : apps) {
            app.updatePrivacyStates();
        }
    }
}
