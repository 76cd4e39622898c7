package com.jh.utils;

import com.common.common.helper.AdsManagerHelper;

/**
 * Ad display rules the controllers check before showing: whether the user has removed ads.
 */
public class AdsRulesControllerUtils {

    public static boolean isOpenRemoveAds() {
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }
}
