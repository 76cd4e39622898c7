/*
 * Contract for identity certification: a check can start plainly, from a pay limit, or with a
 * result callback plus a special-area flag, and the provider also shows a pay-limit dialog and
 * stores manual under-age limit settings.
 */
package com.common.route.certification;

import android.content.Context;
import android.content.res.Configuration;

import app.util.IProvider;

public interface CertificationProvider extends IProvider {
    String TAG = "COM-CertificationProvider";

    void startCheckForResult(Context activity, boolean isSpecialArea, CertificationResultCallback callback);

    void startCheck(Context context);

    void startCheckFromPayLimit(Context context);

    void showLimitPayDialog(Context context);

    /**
     * Takes a hide flag, a refresh flag and an int level together in one call.
     */
    void setManualUnderageLimitInfo(boolean isHideLimit, boolean isNeedRefresh, int level);

    void onConfigurationChanged(Context context, Configuration newConfig);
}
