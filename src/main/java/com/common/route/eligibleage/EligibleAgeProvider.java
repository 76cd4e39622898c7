/*
 * Contract for an eligible-age alert shown on an Activity and dismissed on demand, plus an int
 * getter for the under-age limit level.
 */
package com.common.route.eligibleage;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.util.IProvider;

public interface EligibleAgeProvider extends IProvider {
    void showEligibleAgeAlert(Activity activity);

    void showEligibleAgeAlert(Activity activity, @Nullable OnEligibleDismissListener listener);

    void dismissEligibleAgeAlert();

    int getUnderAgeLimitLevelStatic();
}
