/*
 * Handles the outcome of a game-play interstitial load for AdmobAdsManager, writing the loaded ad,
 * its adapter class name, response id and ready flag back into the manager's shared fields. On
 * failure it tells the listener, sends a fixed series of request, load and failure reports, then
 * calls scheduleGamePlayInterLoad. On success it notifies the listener and sends fill reports.
 * Which fill reports it sends depends on whether an Admob main adapter served the configured unit.
 * It then attaches a GamePlayPaidEventListener and a GamePlayShowCallback, and both read the
 * manager state through this object.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobManager;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;

/**
 * Load callback for the game-play interstitial.
 */
class GamePlayLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Manager whose gamePlay fields this callback writes and the paid and show listeners later
     * read through this object.
     */
    final AdmobAdsManager adsManager;
    /**
     * Receives load, failure, show and click events keyed by the config's adzCode; the show
     * callback reaches it through this field.
     */
    final DAUInterstitialVideoListener listener;

    GamePlayLoadCallback(AdmobAdsManager adsManager,
                         DAUInterstitialVideoListener listener) {
        this.adsManager = adsManager;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Drops any pending posts of gamePlayInterLoadRunnable so it cannot run after this result
        // arrives; skipped when the manager has no handler.
        if (adsManager.mainHandler != null) {
            adsManager.mainHandler.removeCallbacks(adsManager.gamePlayInterLoadRunnable);
        }

        DAULogger.LogDByDebug("Admob GamePlayInterstitial FailedToLoad = " + loadAdError
                .getCode());
        // The error code goes into the listener message so the caller sees the reason, not only
        // the debug log.
        listener.onAdLoadFailed(adsManager.gamePlayInterConfig.adzCode, "Admob GamePlayInterstitial FailedToLoad = " + loadAdError
                .getCode());

        // request
        adsManager.reportPlatformInit(adsManager.gamePlayInterConfig);
        // report sub-admob request, if any
        AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), adsManager.parseFirstPid(adsManager.gamePlayInterConfig.adzUnionIdVals));
        // load
        adsManager.reportLoadStart(adsManager.gamePlayInterConfig);
        // Load start is reported immediately before load fail, so each failed attempt yields a
        // start and fail pair; both failure reports receive gamePlayInterLoadTime.
        adsManager.reportLoadFail(adsManager.gamePlayInterConfig, adsManager.gamePlayInterLoadTime);
        // report request fail
        adsManager.reportRequestFail(adsManager.gamePlayInterConfig, loadAdError.getCode(), loadAdError.getMessage(), adsManager.gamePlayInterLoadTime);

        // Called only after every failure report has been sent.
        adsManager.scheduleGamePlayInterLoad();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // Same removal as on failure, so a queued post of the runnable does not run once an ad has
        // arrived.
        if (adsManager.mainHandler != null) {
            adsManager.mainHandler.removeCallbacks(adsManager.gamePlayInterLoadRunnable);
        }
        // Replaces any earlier ad in the shared field that the paid and show listeners read later.
        adsManager.gamePlayInterAd = ad;
        // Cleared first so that, when the response info is null, the adapter name is empty rather
        // than left over from the previous ad.
        adsManager.gamePlayInterAdapter = "";
        if (adsManager.gamePlayInterAd.getResponseInfo() != null) {
            adsManager.gamePlayInterAdapter = adsManager.gamePlayInterAd.getResponseInfo().getMediationAdapterClassName();
            // Response id is stored per config in adResponseIds; with null response info no entry
            // is written.
            adsManager.adResponseIds.put(adsManager.gamePlayInterConfig, adsManager.gamePlayInterAd.getResponseInfo().getResponseId());
        }
        DAULogger.LogDByDebug("Admob GamePlayInterstitial Loaded name : " +
                adsManager.gamePlayInterAdapter);

        // The ad is marked ready and the listener told before any report below is sent.
        adsManager.gamePlayInterReady = true;
        listener.onAdLoad(adsManager.gamePlayInterConfig.adzCode);

        // Fill time is reported on every successful load, whichever branch below is taken.
        adsManager.reportFillTime(adsManager.gamePlayInterConfig, adsManager.gamePlayInterLoadTime);
        // 子Admob必须request在load前面
        String configAdmobPid = adsManager.parseFirstPid(adsManager.gamePlayInterConfig.adzUnionIdVals);
        // Records whether the main-adapter branch already sent platform-init and fill-success, so
        // the fallback branch runs only when it did not.
        boolean reportedAsMain = false;
        if (AdsNetWorkNameUtil.isAdmobMainClassName(adsManager.gamePlayInterAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(adsManager.gamePlayInterAd.getResponseInfo());
            // The configured unit counts as the server when no sub pid is found (null or empty) or
            // the sub pid equals the whole adzUnionIdVals string.
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(adsManager.gamePlayInterConfig.adzUnionIdVals)) {
                adsManager.reportPlatformInit(adsManager.gamePlayInterConfig);
                adsManager.reportFillSuccess(adsManager.gamePlayInterConfig, adsManager.gamePlayInterLoadTime);
                reportedAsMain = true;
            }
        }
        // Otherwise the manager classifies the response against the first configured pid: REQUEST
        // sends nothing, RESPONSE sends a request start with ratio 0.002, and any other value also
        // sends nothing.
        if (!reportedAsMain) {
            AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(adsManager.gamePlayInterAd.getResponseInfo(), configAdmobPid);
            if (mainResponse == AdmobManager.MainResponse.REQUEST) {
                // nothing to report
            } else if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                // response
                adsManager.reportRequestStartWithRatio(adsManager.gamePlayInterConfig, 0.002);
            }
        }
        // report sub-admob request, if any
        AdmobManager.getInstance().reportSubAdmobRequest(adsManager.gamePlayInterAd.getResponseInfo(), configAdmobPid);
        // load
        adsManager.reportLoadStart(adsManager.gamePlayInterConfig);

        // Listeners are attached last and only after a successful load; each holds this callback,
        // which gives it the manager and listener.
        adsManager.gamePlayInterAd.setOnPaidEventListener(new GamePlayPaidEventListener(this));
        adsManager.gamePlayInterAd.setFullScreenContentCallback(new GamePlayShowCallback(this));
    }
}
