package com.jh.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.util.GdprFacade;

import com.common.game.UserGameHelper;

import java.util.HashMap;

/**
 * Common services the ad adapters share: privacy answers (personalised ads, EEA location), ad
 * revenue passed on to the game, and the close button of own-drawn ad views.
 */
public class AdsCommonHelper {
    private static AdsCommonHelper instance;

    public static synchronized AdsCommonHelper getInstance() {
        if (instance == null) {
            instance = new AdsCommonHelper();
        }
        return instance;
    }

    /** Hands one ad revenue to the game's ad-value callback, under the ad position code. */
    public void reportAdsRevenueToGame(String adzCode, double revenue) {
        UserGameHelper.adValueCallBack(adzCode, revenue, new HashMap<String, Object>());
    }

    public boolean isAllowPersonalAds(Context context) {
        return GdprFacade.isAllowPersonalAds(context);
    }

    /** Whether the user is in the EEA (or the location is unknown). */
    public boolean isLocationEea(Context context) {
        return GdprFacade.isInEeaOrUnknown();
    }

    /**
     * A close button view; shown when visible is true, otherwise created hidden.
     */
    public View getGoogleBt(Context context, boolean visible) {
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return closeView;
    }
}
