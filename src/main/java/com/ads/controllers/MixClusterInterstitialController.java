/*
 * Connects interstitial ad adapters to the shared mix-cluster controller and to the app's video
 * listener. The constructor picks the adapter classes, may relabel the ad type, and then runs the
 * base init. Adapters are built by reflection with this controller as their callback. Each adapter
 * callback reports to the base class and to the listener, keyed by config.adzCode. A successful
 * show posts a timeout runnable, and onShowAd cancels it.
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
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;
import java.util.List;

public class MixClusterInterstitialController extends MixClusterController implements DAUInterstitialCoreListener {

    String logTag = "DAUMixClusterInterstitialController";
    Context context;
    DAUInterstitialVideoListener videoListener;

    public MixClusterInterstitialController(DAUInterstitialConfig config, Context context, DAUInterstitialVideoListener videoListener) {
        this.config = config;
        this.context = context;
        this.videoListener = videoListener;
        AdType = "inters";
        // The adapter list is read while AdType is still "inters", so zones relabelled
        // "game_inters" use the same adapter classes.
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        //游戏插屏
        if (TextUtils.equals(config.adzCode, "INTERSTITAL5")) {
            AdType = "game_inters";
        }
        // The final type is written into the config before super.init runs.
        config.AdType = AdType;
        super.init(context);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(logTag + "-" + AdType + "-" + msg);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> classes, DAUAdPlatDistribConfig config) {
        try {
            // The adapter needs a public constructor taking exactly these four types. A failed
            // lookup or construction, including a wrong class type at the cast, is printed and
            // gives null.
            Constructor constructor = classes.getConstructor(Context.class, DAUInterstitialConfig.class, DAUAdPlatDistribConfig.class, DAUInterstitialCoreListener.class);
            // Here this.config is the controller's config, while the bare config is the
            // per-platform parameter that hides the field.
            return (DAUInterstitialAdapter) constructor.newInstance(this.context, this.config, config, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter adapter) {
        log("onClickAd");
        videoListener.onClickAd(config.adzCode);
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter adapter) {
        videoListener.onCloseAd(config.adzCode);
        super.onAdClosed(adapter);
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String errMsg) {
        super.onAdFailedToLoad(adapter);
        videoListener.onAdLoadFailed(config.adzCode, errMsg);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) {
        // A rejected adapter is marked failed and sent through onReceiveAdFailed, so the listener
        // hears of a load failure instead of a load.
        if (canLoadApiAds(adapter)) {
            super.onAdLoaded(adapter);
            videoListener.onAdLoad(config.adzCode);
        } else {
            adapter.setLoadFail();
            onReceiveAdFailed(adapter, " canLoadApiAds false ");
        }
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter adapter) {
        log("onShowAd");
        // Cancels the timeout that show's success callback posts.
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        videoListener.onShowAd(config.adzCode);
        super.onAdStarted(adapter);
    }

    public void show(final DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        if (config == null) {
            return;
        }
        if (isLoaded()) {
            log(" show ");
            super.show(new ShowListener() {
                @Override
                public void onAdFailedToShow(String msg) {
                    notifyTryShowResult(tryShowListener, config.adzCode, false, msg, 0);
                }

                @Override
                public void onAdSuccessShow(double price) {
                    notifyTryShowResult(tryShowListener, config.adzCode, true, "", price);
                    // Starts the show timeout, lasting getShowOutTime(), which the adapter's
                    // onShowAd callback cancels.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            log(" show false to load ");
            // A failed try always reports a price of 0.
            notifyTryShowResult(tryShowListener, config.adzCode, false, " show false to load ", 0);
        }
    }
}
