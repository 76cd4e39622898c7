/*
 * Handles the outcome of a regular Admob interstitial load with the same steps as
 * GamePlayLoadCallback, but on the manager's interstitial fields: interstitialAd,
 * interstitialAdapter, interstitialReady, interLoadTime and interLoadRunnable. A failure notifies
 * the listener, sends request, load and failure reports in a fixed order, then calls
 * scheduleInterLoadDelayed. A success stores the ad and its response data, marks it ready,
 * notifies the listener and sends fill reports according to which unit served it. It then attaches
 * an InterstitialPaidEventListener and an InterstitialShowCallback, and both reach that state
 * through this object.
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
 * Load callback for the Admob interstitial.
 */
class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Manager whose interstitial fields are shared by this callback and the listeners it attaches.
     */
    final AdmobAdsManager adsManager;
    /**
     * Caller notified by adzCode of load results here, and of shows and clicks by
     * InterstitialShowCallback.
     */
    final DAUInterstitialVideoListener listener;

    InterstitialLoadCallback(AdmobAdsManager adsManager,
                             DAUInterstitialVideoListener listener) {
        this.adsManager = adsManager;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Removes any pending posts of interLoadRunnable so it does not run after this result;
        // skipped when mainHandler is null.
        if (adsManager.mainHandler != null) {
            adsManager.mainHandler.removeCallbacks(adsManager.interLoadRunnable);
        }

        DAULogger.LogDByDebug("Admob Interstitial FailedToLoad = " + loadAdError
                .getCode());
        listener.onAdLoadFailed(adsManager.interstitialConfig.adzCode, "Admob Interstitial FailedToLoad = " + loadAdError
                .getCode());

        // request
        adsManager.reportPlatformInit(adsManager.interstitialConfig);
        // report sub-admob request, if any
        AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), adsManager.parseFirstPid(adsManager.interstitialConfig.adzUnionIdVals));
        // load
        adsManager.reportLoadStart(adsManager.interstitialConfig);
        // reportLoadStart is sent immediately before reportLoadFail, and both failure reports use
        // interLoadTime.
        adsManager.reportLoadFail(adsManager.interstitialConfig, adsManager.interLoadTime);
        // report request fail
        adsManager.reportRequestFail(adsManager.interstitialConfig, loadAdError.getCode(), loadAdError.getMessage(), adsManager.interLoadTime);

        // Runs only after all failure reports, handing the next step to scheduleInterLoadDelayed.
        adsManager.scheduleInterLoadDelayed();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // Same removal as on failure, so a queued post of the runnable does not run once the ad
        // has loaded.
        if (adsManager.mainHandler != null) {
            adsManager.mainHandler.removeCallbacks(adsManager.interLoadRunnable);
        }
        adsManager.interstitialAd = ad;
        // Reset before reading the response info so a null ResponseInfo leaves an empty name
        // instead of the previous ad's adapter.
        adsManager.interstitialAdapter = "";
        if (adsManager.interstitialAd.getResponseInfo() != null) {
            adsManager.interstitialAdapter = adsManager.interstitialAd.getResponseInfo().getMediationAdapterClassName();
            // Keyed by the config; no entry is written when response info is null.
            adsManager.adResponseIds.put(adsManager.interstitialConfig, adsManager.interstitialAd.getResponseInfo().getResponseId());
        }
        DAULogger.LogDByDebug("Admob Interstitial Loaded name : " +
                adsManager.interstitialAdapter);

        // The ad is marked ready and the listener told before any report below is sent.
        adsManager.interstitialReady = true;
        listener.onAdLoad(adsManager.interstitialConfig.adzCode);

        // Fill time is reported on every successful load, before the branch on which unit served
        // the ad.
        adsManager.reportFillTime(adsManager.interstitialConfig, adsManager.interLoadTime);
        // 子Admob必须request在load前面
        String configAdmobPid = adsManager.parseFirstPid(adsManager.interstitialConfig.adzUnionIdVals);
        boolean reportedAsMain = false;
        // Main-adapter path: a null or empty sub pid, or one equal to the whole adzUnionIdVals,
        // means the configured unit served the ad, so platform-init and fill-success are sent.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(adsManager.interstitialAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(adsManager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(adsManager.interstitialConfig.adzUnionIdVals)) {
                adsManager.reportPlatformInit(adsManager.interstitialConfig);
                adsManager.reportFillSuccess(adsManager.interstitialConfig, adsManager.interLoadTime);
                reportedAsMain = true;
            }
        }
        // Fallback when that path did not report: getContainMainResponse, checked against the
        // first configured pid, yields REQUEST for no report, RESPONSE for a request start with
        // ratio 0.002, and anything else for no report.
        if (!reportedAsMain) {
            AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(adsManager.interstitialAd.getResponseInfo(), configAdmobPid);
            if (mainResponse == AdmobManager.MainResponse.REQUEST) {
                // nothing to report
            } else if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                // response
                adsManager.reportRequestStartWithRatio(adsManager.interstitialConfig, 0.002);
            }
        }
        // report sub-admob request, if any
        AdmobManager.getInstance().reportSubAdmobRequest(adsManager.interstitialAd.getResponseInfo(), configAdmobPid);
        // load
        adsManager.reportLoadStart(adsManager.interstitialConfig);

        // Attached only after a successful load; both listeners hold this callback to read the
        // manager and listener.
        adsManager.interstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(this));
        adsManager.interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
    }
}
