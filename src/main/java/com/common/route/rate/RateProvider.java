/*
 * Declares showing a rating dialog for a Context and dismissing it.
 */
package com.common.route.rate;

import android.content.Context;

import app.util.IProvider;

public interface RateProvider extends IProvider {

    void showRateDialog(Context mContext);

    void dismissRateDialog();

}
