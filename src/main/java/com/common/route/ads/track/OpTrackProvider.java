/*
 * Contract that reports AdMob or MAX ad revenue, each paired with a currency code, and passes a
 * free-form game info string.
 */
package com.common.route.ads.track;

import app.util.IProvider;

public interface OpTrackProvider extends IProvider {
    void reportAdmobPurchase(double adValue, String currencyCode);

    void reportMaxPurchase(double revenue, String currencyCode);

    void reportGameInfo(String gameInfo);
}
