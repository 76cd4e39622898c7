/*
 * Turns a paid event on the regular interstitial into a revenue bean, an eCPM callback and a price
 * report, using the ad, adapter name and config kept in the manager behind its
 * InterstitialLoadCallback. The bean is built first and passed through canReportAdmobPurchase with
 * the config's priceFilterMap; only a permitted, positive value continues. The price then goes to
 * the manager, to ReportManager under a sub pid or show id, or is saved by adzId when no show id
 * is known.
 */
package app.util;

import android.text.TextUtils;

import com.renralin.core.AdsManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.adapters.AdmobInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.ReportAppPurchaseManager;

/**
 * Paid-event listener for the Admob interstitial. Reports revenue, eCPM and
 * price for Admob and mediated networks.
 */
class InterstitialPaidEventListener implements OnPaidEventListener {
    /**
     * Set when InterstitialLoadCallback.onAdLoaded attaches this listener; gives access to the
     * manager and config.
     */
    final InterstitialLoadCallback loadCallback;

    InterstitialPaidEventListener(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Called when the ad is estimated to have earned money.
        if (adValue == null) {
            return;
        }
        // Micros are divided by one million, so 1,250,000 micros becomes 1.25.
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000.0, AdmobAdsManager.platformId, loadCallback.adsManager.interstitialConfig.adzCode, loadCallback.adsManager.interstitialAdapter);
        adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
        adsRevenueBean.setRotaMessage(loadCallback.adsManager.interstitialConfig.setId, loadCallback.adsManager.interstitialConfig.flowGroupId, loadCallback.adsManager.interstitialConfig.rotaId);
        // Only Admob main adapters get a primary creative id, and both of their ids come from
        // getCreativeId2; other adapters take the SDK id from ReportManager by adzUnionIdVals.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.interstitialAdapter)) {
            adsRevenueBean.setCreativeIdSdk(loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.interstitialConfig));
            adsRevenueBean.setCreativeIdPrimary(loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.interstitialConfig));
        } else {
            adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(loadCallback.adsManager.interstitialConfig.adzUnionIdVals));
        }
        // A rejected bean stops the handler before the eCPM callback and price reports.
        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean, loadCallback.adsManager.interstitialConfig.priceFilterMap)) {
            return;
        }
        // This check follows the purchase gate, so zero or negative values still pass through
        // canReportAdmobPurchase yet send nothing further.
        if (adValue.getValueMicros() <= 0) {
            return;
        }
        // eCPM for adzType is the TypeUtil.microsToValue result, with 0.0 as its second argument,
        // divided by one million.
        AdsManager.getInstance().ecpmCallBack(loadCallback.adsManager.interstitialConfig.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1000000.0);
        String showPrice = TypeUtil.microsToString(adValue.getValueMicros());
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.interstitialAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.interstitialAd.getResponseInfo());
            // No sub pid, or one equal to adzUnionIdVals, reports through reportPrice2 with 1; a
            // different sub pid reports through ReportManager under that pid.
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.interstitialConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportPrice2(loadCallback.adsManager.interstitialConfig, showPrice, 1);
            } else {
                ReportManager.getInstance().reportPrice(parsePidString, showPrice, loadCallback.adsManager.interstitialConfig.adzUnionIdVals);
            }
        } else {
            // Mediated adapters report under the show id recorded for adzId; if none is found, the
            // price is stored with saveShowPrice.
            String showId = ReportManager.getInstance().getShowIdValue(loadCallback.adsManager.interstitialConfig.adzId);
            if (!TextUtils.isEmpty(showId)) {
                ReportManager.getInstance().reportPrice(showId, showPrice, loadCallback.adsManager.interstitialConfig.adzUnionIdVals);
            } else {
                ReportManager.getInstance().saveShowPrice(loadCallback.adsManager.interstitialConfig.adzId, showPrice);
            }
        }
    }
}
