/*
 * Runs a splash ad as a waterfall with bidding, showing adapters inside the given container. The
 * constructor initializes the base and bidding and starts the bid request right away. show and
 * startRequestAd start the waterfall through startRequestAd(0). The adapter that reports a
 * successful load is kept, and close, pause and resume act on it. remove clears the listener,
 * container and context, after which listener callbacks are skipped.
 */
package com.ads.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUSplashAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;

public class DAUSplashController extends DAUWaterFallController implements DAUSplashCoreListener {


    Context context;

    DAUSplashListener listener;

    ViewGroup adContainer;

    private final String TAG = "DAUSplashController";

    private void log(String msg) {
    }

    public DAUSplashController(ViewGroup container, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        this.config = config;
        this.context = context;
        this.adContainer = container;
        this.listener = listener;
        AdType = "Splash";
        // The adapter lookup uses "splash" in lower case, while AdType is "Splash".
        adapters = DAUAdzManager.getInstance().getAdapterClass().get("splash");
        super.init(context);
        initBid(context);
        // Bidding starts at construction, before show is called.
        startRequestBid();
    }

    public void startRequestAd() {
        super.startRequestAd(0);
    }

    @Override
    protected void notifyReceiveAdFailed(String errorMsg) {
        // The base calls this hook to report failure; each listener callback here returns quietly
        // once remove() has cleared the listener.
        if (listener == null) {
            return;
        }
        listener.onReceiveAdFailed(errorMsg);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig info) {
        DAUSplashAdapter adapter = null;
        try {
            // Splash adapters also need the container, so the reflective constructor takes five
            // parameters in this exact order; any failure prints the trace and returns null.
            adapter = (DAUSplashAdapter) cls.getConstructor(ViewGroup.class, Context.class, DAUSplashConfig.class, DAUAdPlatDistribConfig.class, DAUSplashCoreListener.class).newInstance(adContainer, context, config, info, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public void onBidPrice(DAUSplashAdapter adapter) {
       // Bid results go to the waterfall base through notifyBidAdapterLoad.
       super.notifyBidAdapterLoad(adapter);
    }

    @Override
    public void onClickAd(DAUSplashAdapter adapter) {
        if (listener == null) {
            return;
        }
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUSplashAdapter adapter) {
        if (listener == null) {
            return;
        }
        listener.onCloseAd();
    }

    @Override
    public void onReceiveAdFailed(DAUSplashAdapter adapter, String errMsg) {
    }

    @Override
    public void onReceiveAdSuccess(DAUSplashAdapter adapter) {
        // The adapter is saved before the listener check, so close(), pause() and resume() reach
        // it even after remove().
        this.adapter = adapter;
        if (listener == null) {
            return;
        }
        listener.onReceiveAdSuccess();
    }

    @Override
    public void onShowAd(DAUSplashAdapter adapter) {
        if (listener == null) {
            return;
        }
        listener.onShowAd();
    }

    @Override
    public void close() {
        if (adapter != null) {
            // Clearing the field after finish() means a second close() does nothing.
            adapter.finish();
            adapter = null;
        }
    }

    public int getTestPreference(Context context, String tag) {
        // The context argument is not used; values are read from the "TEST_SPLASH" group and
        // default to 0.
        return SharedPreferencesUtil.getInstance().getIntWithTag("TEST_SPLASH", tag, 0);

    }

    public void pause() {
        if (adapter != null) {
            adapter.onPause();
        }
    }


    public void remove() {
        // close() must run first so the adapter finishes while the container still exists.
        close();
        if (adContainer != null) {
            adContainer = null;
        }
        if (listener != null) {
            listener = null;
        }

        if (context != null) {
            context = null;
        }
    }

    public void resume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    public void setTestPreference(Context context, String tag, int value) {
        SharedPreferencesUtil.getInstance().setIntWithTag("TEST_SPLASH", tag, value);

    }

    public void show() {
        startRequestAd();
    }
}
