package com.jh.utils;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBiddingConfig;

import java.util.List;

/**
 * Ad test-mode switches. Test mode is off: nothing in the app turns it on, so the country is
 * reported as it is and the platform lists are kept whole.
 */
public class AdsTestUtils {
    private static AdsTestUtils instance;

    /** Whether the ad test mode is on. */
    public boolean isOpenAdsTest = false;

    public static synchronized AdsTestUtils getInstance() {
        if (instance == null) {
            instance = new AdsTestUtils();
        }
        return instance;
    }

    /**
     * Whether a "CN" country is to be reported as "US"; only in test mode.
     */
    public boolean getAdNoCN(Context context) {
        return isOpenAdsTest;
    }

    /**
     * Waterfall platforms kept in the list; no test platform set is configured, so all stay.
     */
    public void filterWfTestPlat(List<DAUAdPlatDistribConfig> list) {
    }

    /**
     * Bidding platforms kept in the list; no test platform set is configured, so all stay.
     */
    public void filterBidTestPlat(List<DAUBiddingConfig> list) {
    }
}
