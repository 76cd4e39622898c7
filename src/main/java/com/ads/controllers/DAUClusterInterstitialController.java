/*
 * Runs one interstitial ad slot, wiring ad adapters to the shared group logic in
 * AdGroupController. The constructor picks the adapter classes registered under "inters", sets the
 * final slot type and initializes the base. The base then builds each adapter through
 * newDAUAdsdapter, with this controller as the adapter's listener. Adapter events go to the base
 * and to the caller's listener, keyed by config.adzCode. show reports its outcome through
 * notifyTryShowResult and, on success, starts a timeout on mHandler that onShowAd cancels.
 */
package com.ads.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

public class DAUClusterInterstitialController extends AdGroupController implements DAUInterstitialCoreListener {
    Context context;
    DAUInterstitialVideoListener callbackListener;

    String logTag = "DAUClusterInterstitialController";

    private void log(String msg) {
    }

    public DAUClusterInterstitialController(DAUInterstitialConfig config, Context context, DAUInterstitialVideoListener callbackListener) {
        this.config = config;
        this.context = context;
        this.callbackListener = callbackListener;

        AdType = "inters";
        // The lookup uses "inters" before AdType may change below, so "game_inters" and
        // "tplay_inters" slots still get the interstitial adapter classes.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);

        if (TextUtils.equals(config.adzCode, "INTERSTITAL5")) {
            AdType = "game_inters";
        } else if (TextUtils.equals(config.adzCode, "INTERSTITAL4")) {
            AdType = "tplay_inters";
        }
        // The final type is written back into the config that adapters receive, and this must
        // happen before super.init builds them.
        config.AdType = AdType;
        super.init(context);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig info) {
        DAUInterstitialAdapter adapter = null;
        try {
            // Each adapter class must have a public constructor with exactly these four parameter
            // types; if lookup or construction throws, the trace is printed and null is returned.
            adapter = (DAUInterstitialAdapter) cls.getConstructor(Context.class, DAUInterstitialConfig.class, DAUAdPlatDistribConfig.class, DAUInterstitialCoreListener.class).newInstance(context, config, info, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter adapter) {
        callbackListener.onClickAd(config.adzCode);
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter adapter) {
        callbackListener.onCloseAd(config.adzCode);
        super.onAdClosed(adapter);
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String errMsg) {
        super.onAdFailedToLoad(adapter);
        callbackListener.onAdLoadFailed(config.adzCode, errMsg);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) {
        // A rejected adapter is marked failed and sent down the normal failure path, so the caller
        // gets onAdLoadFailed with " canLoadApiAds false " instead of onAdLoad.
        if (canLoadApiAds(adapter)) {
            super.onAdLoaded(adapter);
            callbackListener.onAdLoad(config.adzCode);
        } else {
            adapter.setLoadFail();
            onReceiveAdFailed(adapter, " canLoadApiAds false ");
        }
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter adapter) {
        // This cancels the show timeout posted by show(), because the adapter has now confirmed
        // the ad is on screen.
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        callbackListener.onShowAd(config.adzCode);
        super.onAdStarted(adapter);
    }

    @Override
    public void setVideoStateCallBack() {
        // Only the codes "VIDEO3" and "VIDEO" trigger a button-status check; any other code in the
        // pool is ignored.
        for (String code : config.sharedCachePoolCode) {
            switch (code) {
                case "VIDEO3":
                    DAUAdzManager.getInstance().checkVideo3ButtonStatus();
                    break;
                case "VIDEO":
                    DAUAdzManager.getInstance().checkVideo1ButtonStatus();
                    break;
                default:
                    break;
            }
        }
    }

    public void show(DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        if (config == null) {
            return;
        }
        if (isLoaded()) {
            super.show(new ShowCallback() {

                @Override
                public void onAdFailedToShow(String errorMsg) {
                    notifyTryShowResult(tryShowListener, config.adzCode, false, errorMsg, 0);

                }

                @Override
                public void onAdSuccessShow(double price) {
                    notifyTryShowResult(tryShowListener, config.adzCode, true, "", price);
                    // The delay comes from getShowOutTime(); if onShowAd has not removed
                    // TimeShowRunnable by then, it runs.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            // With nothing loaded, the base is not asked to show, and failure is reported with
            // price 0.
            String errMsg = "show false to load";
            notifyTryShowResult(tryShowListener, config.adzCode, false, errMsg, 0);
        }
    }
}
