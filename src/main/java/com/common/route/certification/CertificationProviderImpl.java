package com.common.route.certification;

import android.content.Context;
import android.content.res.Configuration;

import com.common.common.utils.Logger;

import realname.CertificationService;

/**
 * The real-name certification check the game asks through the bridge: the certification service
 * answers whether the user has certified, and that answer goes back to the caller. No dialog is
 * shown, so no cancel option is visible.
 */
public class CertificationProviderImpl implements CertificationProvider {

    @Override
    public void startCheckForResult(Context activity, boolean isSpecialArea, final CertificationResultCallback callback) {
        CertificationService.check(activity, new CertificationService.Callback() {
            @Override
            public void onResult(boolean certified) {
                Logger.LogD(TAG, "certified " + certified);
                callback.onResult(certified, false);
            }
        });
    }

    /**
     * Nothing calls the members below.
     */
    @Override
    public void startCheck(Context context) {
    }

    @Override
    public void startCheckFromPayLimit(Context context) {
    }

    @Override
    public void showLimitPayDialog(Context context) {
    }

    @Override
    public void setManualUnderageLimitInfo(boolean isHideLimit, boolean isNeedRefresh, int level) {
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }
}
