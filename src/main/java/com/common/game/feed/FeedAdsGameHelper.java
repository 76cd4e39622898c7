/*
 * Static bridge that passes ad type and index pairs, plus the game-over big ad setup and request,
 * straight to the FeedNativeManager singleton, adding only log lines.
 */
package com.common.game.feed;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import app.util.FeedNativeManager;

import com.common.common.UserApp;

@Keep
public class FeedAdsGameHelper {
    public static void initFeedAdsStatic(int adType, int index) {
        FeedNativeManager.getInstance().initFeedAds(adType, index);
    }


    /**
     * The int returned by canLoadAdsData is passed back unchanged.
     */
    public static int canLoadAdsDataStatic(int adType, int index) {
        return FeedNativeManager.getInstance().canLoadAdsData(adType, index);
    }

    public static void initGameOverBigAdsStatic() {
        UserApp.LogD("Feed", "initGameOverBigAdsStatic 初始化豆腐块广告位、大图广告位");
        FeedNativeManager.getInstance().initGameOverBigAds();
    }

    public static void requestGameOverBigAdsStatic() {
        UserApp.LogD("Feed", "requestBigAdsStatic 初始化豆腐块广告位、大图广告位");
        FeedNativeManager.getInstance().requestGameOverBigAds();
    }

    /**
     * Both ints and the view group go to removeAds untouched.
     */
    public static void removeAdsStatic(int i, int i1, ViewGroup viewGroup) {
        FeedNativeManager.getInstance().removeAds(i, i1, viewGroup);
    }
}
