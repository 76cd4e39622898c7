// Stand-in for the AppLovin SDK (MAX): ad formats and the banner's adaptive size.
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * The banner format. Its adaptive size for a width (dp) is 50 dp high, 90 dp from a width of
 * 728 dp on.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    private MaxAdFormat() {
    }

    /**
     * The adaptive size for the full width of the activity's screen.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return getAdaptiveSize(Math.round(metrics.widthPixels / metrics.density), activity);
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp, widthDp >= 728 ? 90 : 50);
    }
}
