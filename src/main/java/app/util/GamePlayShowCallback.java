/*
 * Reacts to the full-screen lifecycle of the game-play interstitial, forwarding click and show
 * events to the listener and sending click, show-success and show-fail reports. Reports are sent
 * only when the adapter name is an Admob main class name, and go to the manager when no sub pid is
 * found or it equals adzUnionIdVals, otherwise to ReportManager under the sub pid. Dismissal is
 * handed to the manager's onGamePlayInterClosed.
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
 * Full-screen show callback for the game-play interstitial flow.
 */
class GamePlayShowCallback extends FullScreenContentCallback {
    /**
     * Gives access to the manager's gamePlay fields and the listener; set when
     * GamePlayLoadCallback attaches this callback.
     */
    final GamePlayLoadCallback loadCallback;

    GamePlayShowCallback(GamePlayLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        DAULogger.LogDByDebug("Admob GamePlayInterstitial onAdClicked");
        // Non-main adapters send no click report here, but the listener below is notified in every
        // case.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.gamePlayInterAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.gamePlayInterAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportAdClick(loadCallback.adsManager.gamePlayInterConfig);
            } else {
                ReportManager.getInstance().reportClickAd(parsePidString, loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.gamePlayInterConfig), loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals);
            }
        }
        loadCallback.listener.onClickAd(loadCallback.adsManager.gamePlayInterConfig.adzCode);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        DAULogger.LogDByDebug("Admob GamePlayInterstitial Closed");
        // Close handling lives entirely in onGamePlayInterClosed; no report or listener call is
        // made here.
        loadCallback.adsManager.onGamePlayInterClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when ad fails to show.
        DAULogger.LogDByDebug("Admob GamePlayInterstitial onAdFailedToShowFullScreenContent");
        // Show failures are reported only for Admob main adapters; the listener is not told of
        // them in this callback.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.gamePlayInterAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.gamePlayInterAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals)) {
                // Passes true as the last argument, the same as the regular interstitial flow.
                loadCallback.adsManager.reportShowFail(loadCallback.adsManager.gamePlayInterConfig, adError.getCode(), adError.getMessage(), true);
            } else {
                ReportManager.getInstance().reportShowAdAdError(parsePidString, adError.getCode(), adError.getMessage(), loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals);
            }
        }
    }

    /**
     * Only logs; no impression report or listener call.
     */
    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        DAULogger.LogDByDebug("Admob GamePlayInterstitial onAdImpression");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        DAULogger.LogDByDebug("Admob GamePlayInterstitial Opened");
        // The listener is told of the show before any report, for every adapter, main or not.
        loadCallback.listener.onShowAd(loadCallback.adsManager.gamePlayInterConfig.adzCode);
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.gamePlayInterAdapter)) {
            // Show time is kept in whole seconds, so 12,345 ms becomes 12; it is set only for
            // Admob main adapters.
            loadCallback.adsManager.gamePlayInterShowTime = System.currentTimeMillis() / 1000;
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.gamePlayInterAd.getResponseInfo());
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportShowSuccess(loadCallback.adsManager.gamePlayInterConfig);
            } else {
                ReportManager.getInstance().reportShowAd(parsePidString, loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.gamePlayInterConfig), loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals);
            }
            // Called after the show report with 10, where the regular interstitial flow passes 6;
            // skipped for non-main adapters.
            loadCallback.adsManager.cancelShowTimeout(10);
        }
    }
}
