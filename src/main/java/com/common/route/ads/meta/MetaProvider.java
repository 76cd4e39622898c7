/*
 * Contract for a provider with a meteInit setup call and a logEvent call that takes one double
 * value.
 */
package com.common.route.ads.meta;

import app.util.IProvider;

public interface MetaProvider extends IProvider {
    String TAG = "COM-MetaProvider";

    void logEvent(double value);

    void meteInit();

}
