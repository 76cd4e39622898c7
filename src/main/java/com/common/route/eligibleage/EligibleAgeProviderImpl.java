package com.common.route.eligibleage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.annotation.Nullable;

import com.common.common.ConstantReader;
import com.wedobest.dl.R;

/**
 * The eligible-age alert: the age-rating tip (string shilingtishi with the level in place of
 * _age_) in a dialog the user closes. The level is the build constant UnderAgeLimitLevel.
 */
public class EligibleAgeProviderImpl implements EligibleAgeProvider {

    private Dialog alert;

    @Override
    public void showEligibleAgeAlert(Activity activity) {
        showEligibleAgeAlert(activity, null);
    }

    @Override
    public void showEligibleAgeAlert(Activity activity, @Nullable OnEligibleDismissListener listener) {
        if (activity == null || activity.isFinishing() || (alert != null && alert.isShowing())) {
            return;
        }
        String tip = activity.getString(R.string.shilingtishi).replace("_age_", String.valueOf(getUnderAgeLimitLevelStatic()));
        alert = new AlertDialog.Builder(activity)
                .setTitle(R.string.eligible_age_title)
                .setMessage(tip)
                .setPositiveButton(R.string.eligible_age_ok, null)
                .show();
    }

    @Override
    public void dismissEligibleAgeAlert() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    @Override
    public int getUnderAgeLimitLevelStatic() {
        return ConstantReader.getAdsContantValueInt("UnderAgeLimitLevel", 0);
    }
}
