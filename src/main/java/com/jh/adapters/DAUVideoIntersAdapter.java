package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * Base of the full-screen video adapters served in an interstitial slot: an interstitial adapter
 * in every respect, so the interstitial controllers build and drive it as one.
 */
public abstract class DAUVideoIntersAdapter extends DAUInterstitialAdapter {

    public DAUVideoIntersAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }
}
