package com.common.route.report;

import app.util.IProvider;

/**
 * Per its comment, init belongs after payment initialization completes.
 */
public interface ReportAppPurchaseProvider extends IProvider{
    /*
     * init() : call when pay's initialization is complete
     */
    void init();
    /**
     * Revenue is a float, so fractional amounts are subject to float rounding.
     */
    void reportAdsAndPayRevenue(float adsRevenue);
    /*
     * reportAdsRevenue() : call when ads is Impression, ads provide Revenue
     */
    void reportAdsRevenue( float value, int num, String str8, String str16, int number);
}
