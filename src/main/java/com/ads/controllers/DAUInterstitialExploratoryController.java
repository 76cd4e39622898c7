/*
 * Runs an interstitial slot that belongs to exploratory price groups, with an extra
 * DAUExploratoryAdListener that is told about load results, shows and closes. The constructor
 * builds adapters from the "inters" classes through the AdController base. notifyGroupRequestEnd
 * runs when a whole request round ends: on success it resets the retry counter and reports
 * success, and on failure it picks a retry plan based on config.groupType and the retry counter.
 * The request status set through setExploratoryPriceRequestStatus is shared state: onCloseAd reads
 * it to decide whether to start a new round after an ad closes. show and exploratoryAdvanceShow
 * both post TimeShowRunnable on success, and onShowAd cancels it.
 */
package com.ads.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUExploratoryAdListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.utils.ExploratoryPriceRequestStatus;

import java.util.HashMap;

public class DAUInterstitialExploratoryController extends AdController implements DAUInterstitialCoreListener {
    private Context context;
    private DAUInterstitialVideoListener callbackListener;
    /**
     * Declared volatile and null-checked before each use, since the controller works both with and
     * without this listener.
     */
    private volatile DAUExploratoryAdListener dauExploratoryAdListener;
    private String TAG = "DAUInterstitialExploratoryController";

    private void log(String msg) {
    }

    public DAUInterstitialExploratoryController(DAUInterstitialConfig config, Context context, DAUInterstitialVideoListener callbackListener, DAUExploratoryAdListener dauExploratoryAdListener) {
        this.config = config;
        this.context = context;
        this.callbackListener = callbackListener;
        this.dauExploratoryAdListener = dauExploratoryAdListener;
        AdType = "inters";
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        config.AdType = AdType;
        super.init(context);
    }

    @Override
    public void close() {
        super.close();
    }

    protected void exploratoryAdvanceShow() {
        tryExploratoryAdvanceShow(new ExploratoryShowCallback() {
            @Override
            public void onAdFailedToShow(String errorMsg) {
                // A failed advance show is reported to the caller as a load failure, and the flag
                // is cleared so the next onCloseAd may start a new request round.
                callbackListener.onAdLoadFailed(config.adzCode, errorMsg);
                setOutAdvanceShowController(false);

            }


            @Override
            public void onAdSuccessShow() {
                mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
            }

            @Override
            public HashMap<String, Double> getOtherSecondPriceMap(DAUAdsAdapter mExploratoryAdapter) {
                if(dauExploratoryAdListener!=null){
                    // The listener receives both this controller and the adapter, and returns
                    // prices from other controllers; without a listener the base gets null.
                    return dauExploratoryAdListener.getOtherSecondPriceMap(DAUInterstitialExploratoryController.this,mExploratoryAdapter);
                }
                return null;
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    protected void notifyGroupRequestEnd() {
        // load finished for the whole group
        if (isLoadBidStatus() || isLoaded()) {
            // Clearing the counter means the next failure starts over at the shortest delays
            // below.
            resetCurrentTryTimes();
            setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST_SUCCESS);
            if (dauExploratoryAdListener != null) {
                dauExploratoryAdListener.onAdLoadSuccess(this);
            }
        } else {
            addCurrentTryTimes();
            if (config.groupType == 1) {
                setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
                // The delay grows with the number of failed rounds: if the counter is 3, the retry
                // waits 90000 ms.
                int delayTime = getCurrentTryTimes() * 30000;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAdapters();
                    }
                }, delayTime);

            } else {
                // Other group types retry at once while the base allows it and the counter is at
                // most 2.
                if (isCanStartRetryRequest() && getCurrentTryTimes() <= 2) {
                    setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestAdapters();
                        }
                    });

                } else if (isMinimumExploratoryPriceGroup()) {
                    // After immediate retries are used up, the minimum price group still retries
                    // every 30 seconds.
                    setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestAdapters();
                        }
                    }, 30000);
                } else {
                    // DEFAULT stops retries here; onCloseAd later treats DEFAULT as the signal to
                    // start a new round.
                    setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.DEFAULT);
                }
            }
            // The failure is reported on every failed round, whether or not a retry was scheduled.
            if (dauExploratoryAdListener != null) {
                dauExploratoryAdListener.onAdLoadFail("load error", this);
            }

        }
    }

    public void onConfigChanged(int from) {


    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig info) {
        DAUInterstitialAdapter adapter = null;
        try {
            // Needs a public constructor with these exact four parameter types; on any exception
            // the trace is printed and null is returned.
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
        // The base handles the close first, then the caller and the exploratory listener are told.
        super.onAdClosed(adapter);
        callbackListener.onCloseAd(config.adzCode);
        if (dauExploratoryAdListener != null) {
            dauExploratoryAdListener.onAdClose(this);

        }
        // A new round starts only when retries had stopped (status DEFAULT) and this close did not
        // come from an advance show.
        if (isExploratoryPriceRequestDefault() && !isOutAdvanceShowController()) {
            setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
            requestAdapters();
        }
        // The flag is cleared on every close, so it affects only the close that follows the
        // advance show that set it.
        setOutAdvanceShowController(false);

    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String errMsg) {
        // Unlike the success path, a load failure goes only to the base with its message; the
        // caller is not told here.
        super.onAdFailedToLoad(adapter, errMsg);

    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) {
        if (canLoadApiAds(adapter)) {
            super.onAdLoaded(adapter);
            callbackListener.onAdLoad(config.adzCode);

        } else {
            adapter.setLoadFail();
            onReceiveAdFailed(adapter, " canLoadApiAds false");
        }
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter adapter) {
        // The exploratory listener is told first so it learns which controller is showing.
        if (dauExploratoryAdListener != null) dauExploratoryAdListener.onShowController(this);

        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        callbackListener.onShowAd(config.adzCode);


    }

    public void show() {
        if (config == null) {
            return;
        }
        if (isLoaded()) {
            super.show(new ExploratoryShowCallback() {
                @Override
                public void onAdFailedToShow(String errorMsg) {
                    // A failed show is reported as a load failure and then handled as a close, so
                    // the close logic still runs.
                    callbackListener.onAdLoadFailed(config.adzCode, errorMsg);
                    notifyExploratoryOnCloseAdOnce();
                }

                @Override
                public void onAdSuccessShow() {

                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public HashMap<String, Double> getOtherSecondPriceMap(DAUAdsAdapter mExploratoryAdapter) {
                    if(dauExploratoryAdListener!=null){
                        return dauExploratoryAdListener.getOtherSecondPriceMap(DAUInterstitialExploratoryController.this,mExploratoryAdapter);
                    }
                    return null;
                }
            });
        } else {
            // With nothing loaded, show is treated as an ad that opened and closed at once.
            notifyExploratoryOnCloseAdOnce();
        }
    }

    private void notifyExploratoryOnCloseAdOnce() {
        // Posting runs onCloseAd(null) later on the handler rather than inside the show call; a
        // null adapter is passed because no ad was shown.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                onCloseAd(null);
            }
        });

    }
}
