/*
 * Forwards full-screen events of the regular interstitial to the listener and sends click, show
 * and show-fail reports, reading state through its InterstitialLoadCallback. Reports happen only
 * for Admob main adapter names. They go to the manager when there is no sub pid or it equals
 * adzUnionIdVals, and to ReportManager under the sub pid otherwise. Closing is delegated to
 * onInterstitialClosed.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jh.adapters.AdmobInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;

/**
 * Full-screen show callback for Admob interstitial. Handles click / show /
 * dismiss / failed-to-show and the show-side reporting.
 */
class InterstitialShowCallback extends FullScreenContentCallback {
    /**
     * Route to the manager's interstitial fields and the listener; set when
     * InterstitialLoadCallback attaches this callback.
     */
    final InterstitialLoadCallback loadCallback;

    InterstitialShowCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        DAULogger.LogDByDebug("Admob Interstitial onAdClicked");
        // Click reports are sent only for Admob main adapters; the listener below is notified for
        // every adapter.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.interstitialAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.interstitialConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportAdClick(loadCallback.adsManager.interstitialConfig);
            } else {
                ReportManager.getInstance().reportClickAd(parsePidString, loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.interstitialConfig), loadCallback.adsManager.interstitialConfig.adzUnionIdVals);
            }
        }
        loadCallback.listener.onClickAd(loadCallback.adsManager.interstitialConfig.adzCode);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        DAULogger.LogDByDebug("Admob Interstitial Closed");
        // All close handling is delegated; nothing is reported or sent to the listener here.
        loadCallback.adsManager.onInterstitialClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        DAULogger.LogDByDebug("Admob Interstitial onAdFailedToShowFullScreenContent");
        // Show failures are reported only for main adapters and are not forwarded to the listener.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.interstitialAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.interstitialConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportShowFail(loadCallback.adsManager.interstitialConfig, adError.getCode(), adError.getMessage(), true);
            } else {
                ReportManager.getInstance().reportShowAdAdError(parsePidString, adError.getCode(), adError.getMessage(), loadCallback.adsManager.interstitialConfig.adzUnionIdVals);
            }
        }
    }

    /**
     * Does nothing, not even the debug log the game-play flow writes here.
     */
    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        DAULogger.LogDByDebug("Admob Interstitial Opened");
        // The listener hears of the show before any report, regardless of adapter.
        loadCallback.listener.onShowAd(loadCallback.adsManager.interstitialConfig.adzCode);
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.interstitialAdapter)) {
            // Stored in whole seconds, so 12,345 ms becomes 12; set only for Admob main adapters.
            loadCallback.adsManager.interstitialShowTime = System.currentTimeMillis() / 1000;
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.interstitialConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportShowSuccess(loadCallback.adsManager.interstitialConfig);
            } else {
                ReportManager.getInstance().reportShowAd(parsePidString, loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.interstitialConfig), loadCallback.adsManager.interstitialConfig.adzUnionIdVals);
            }
            // Sent after the show report with 6, where the game-play flow passes 10; not called
            // for other adapters.
            loadCallback.adsManager.cancelShowTimeout(6);
        }
    }
}
