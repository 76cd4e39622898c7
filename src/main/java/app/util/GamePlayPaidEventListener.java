/*
 * Turns a paid event on the game-play interstitial into revenue, eCPM and price reports, reading
 * the current ad, adapter name and config from the manager held by its GamePlayLoadCallback. A
 * revenue bean is built and filtered first; only if the filter allows it and the value is positive
 * are the eCPM callback and price report sent. Price goes to the manager when the Admob main
 * adapter served the configured unit, to ReportManager under the sub pid or show id otherwise, or
 * is saved by adzId when no show id exists.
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
 * Paid-event listener for the game-play interstitial flow.
 */
class GamePlayPaidEventListener implements OnPaidEventListener {
    /**
     * Source of the manager and config; set by GamePlayLoadCallback.onAdLoaded when it attaches
     * this listener.
     */
    final GamePlayLoadCallback loadCallback;

    GamePlayPaidEventListener(GamePlayLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Called when the ad is estimated to have earned money.
        if (adValue == null) {
            return;
        }
        // Revenue is in currency units: micros divided by one million, so 2,500,000 micros gives
        // 2.5.
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000.0, AdmobAdsManager.platformId, loadCallback.adsManager.gamePlayInterConfig.adzCode, loadCallback.adsManager.gamePlayInterAdapter);
        adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
        adsRevenueBean.setRotaMessage(loadCallback.adsManager.gamePlayInterConfig.setId, loadCallback.adsManager.gamePlayInterConfig.flowGroupId, loadCallback.adsManager.gamePlayInterConfig.rotaId);
        // Admob main adapters set both the SDK and primary creative ids from getCreativeId2; other
        // adapters set only the SDK id, looked up by adzUnionIdVals.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.gamePlayInterAdapter)) {
            adsRevenueBean.setCreativeIdSdk(loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.gamePlayInterConfig));
            adsRevenueBean.setCreativeIdPrimary(loadCallback.adsManager.getCreativeId2(loadCallback.adsManager.gamePlayInterConfig));
        } else {
            adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals));
        }
        // When priceFilterMap rejects the bean, neither the eCPM callback nor any price report is
        // sent.
        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean, loadCallback.adsManager.gamePlayInterConfig.priceFilterMap)) {
            return;
        }
        // Checked after the purchase gate, so events of zero or negative value still reach
        // canReportAdmobPurchase but produce no eCPM or price report.
        if (adValue.getValueMicros() <= 0) {
            return;
        }
        // eCPM is reported per adzType from the TypeUtil.microsToValue result, with 0.0 as its
        // second argument, divided by one million.
        AdsManager.getInstance().ecpmCallBack(loadCallback.adsManager.gamePlayInterConfig.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1000000.0);
        String showPrice = TypeUtil.microsToString(adValue.getValueMicros());
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadCallback.adsManager.gamePlayInterAdapter)) {
            String parsePidString = AdmobInitManager.getInstance().getSubAdmobPid(loadCallback.adsManager.gamePlayInterAd.getResponseInfo());
            // Same routing test as the load and show callbacks: no sub pid or one equal to
            // adzUnionIdVals goes to reportPrice2 with 1, any other sub pid goes to ReportManager
            // under that pid.
            if (TextUtils.isEmpty(parsePidString) || parsePidString.equals(loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals)) {
                loadCallback.adsManager.reportPrice2(loadCallback.adsManager.gamePlayInterConfig, showPrice, 1);
            } else {
                ReportManager.getInstance().reportPrice(parsePidString, showPrice, loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals);
            }
        } else {
            // Non-main adapters need a show id recorded for adzId; without one the price is kept
            // through saveShowPrice instead of being reported now.
            String showId = ReportManager.getInstance().getShowIdValue(loadCallback.adsManager.gamePlayInterConfig.adzId);
            if (!TextUtils.isEmpty(showId)) {
                ReportManager.getInstance().reportPrice(showId, showPrice, loadCallback.adsManager.gamePlayInterConfig.adzUnionIdVals);
            } else {
                ReportManager.getInstance().saveShowPrice(loadCallback.adsManager.gamePlayInterConfig.adzId, showPrice);
            }
        }
    }
}
