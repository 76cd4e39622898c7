package com.utils;

import android.os.Bundle;

import com.common.route.report.ReportAppPurchaseProvider;

import app.util.FirebaseAnalyticsUtils;

/**
 * Reports revenue to Firebase Analytics: each ad impression's revenue as an "ad_impression" event,
 * and the revenue of ads and purchases together as an "ads_pay_revenue" event, both in USD.
 */
public class PurchaseRevenueReport implements ReportAppPurchaseProvider {

    /**
     * Firebase starts with the app; nothing more to set up.
     */
    @Override
    public void init() {
    }

    @Override
    public void reportAdsAndPayRevenue(float adsRevenue) {
        Bundle params = new Bundle();
        params.putDouble("value", adsRevenue);
        params.putString("currency", "USD");
        FirebaseAnalyticsUtils.logEvent("ads_pay_revenue", params);
    }

    /**
     * value: the revenue; num: the ad platform; str8: the ad slot; str16: the ad source; number:
     * the precision type.
     */
    @Override
    public void reportAdsRevenue(float value, int num, String str8, String str16, int number) {
        FirebaseAnalyticsUtils.reportAdRevenue("ad_impression", value, num, str8, str16, number);
    }
}
