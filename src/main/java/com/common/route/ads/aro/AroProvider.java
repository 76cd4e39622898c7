/*
 * Contract with one call that reports an ad revenue value, an ad source code, a placement tag, a
 * misc string and an int to Firebase.
 */
package com.common.route.ads.aro;

import app.util.IProvider;

public interface AroProvider extends IProvider {

    void reportPurchaseToFirebase(float adRevenue, int adSource, String placeTag, String misc, int i);

}
