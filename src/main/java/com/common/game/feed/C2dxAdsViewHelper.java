/*
 * Static entry points a game layer calls to run two kinds of native ads, logging each call under
 * TAG. The game-over ad goes through AdsManagerHelper, placed at a rectangle kept in static fields
 * that setAdsWidgetRectNew fills only for the "root" widget, so that call should come before
 * showAds. Every other feed call forwards its ids and version code unchanged to the
 * FeedNativeManager singleton and returns its result. All state is static and shared by every
 * caller.
 */
package com.common.game.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.util.UserAppHelper;
import app.util.FeedNativeManager;

import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;

@Keep
public class C2dxAdsViewHelper {
    private static volatile C2dxAdsViewHelper instance;
    /**
     * Next widget id from createAdsWidget; starts at 0 and is only ever incremented.
     */
    private static int viewTag = 0;
    private static final String ROOT_NAME = "root";
    /**
     * left, top, maxWidth and maxHeight hold the game-over ad rectangle; they stay 0 until a
     * "root" rect arrives.
     */
    private static int left = 0;
    private static int top = 0;
    private static int maxWidth = 0;
    private static int maxHeight = 0;
    private static final String TAG = "Feed-C2dxAdsViewHelper";

    public void init(Activity activity, FrameLayout frameLayout) {
    }

    public static C2dxAdsViewHelper getInstance() {
        if (instance == null) {
            synchronized (C2dxAdsViewHelper.class) {
                if (instance == null) {
                    instance = new C2dxAdsViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 1 when canShowNative allows a native ad for the application and 0 otherwise; the
     * result depends on nothing else.
     */
    public static int loadAdsNew(int adsId, int originX, int originY) {
        Logger.LogD(TAG, " 游戏调用：loadAdsNew ");
        boolean canShow = AdsManagerHelper.getInstance().canShowNative(UserAppHelper.getApplication());
        return canShow ? 1 : 0;
    }

    /**
     * Shows the game-over ad at the stored root rectangle, then reports 1 back to the game; if
     * canShowNative is false, nothing is shown and no callback is made.
     */
    public static void showAds(int adsId, int originX, int originY) {

        Logger.LogD(TAG, " 游戏调用：showAds 111 ");
        boolean canShow = AdsManagerHelper.getInstance().canShowNative(UserAppHelper.getApplication());
        if (canShow) {

            AdsManagerHelper.getInstance().showNatGameAd(left, top, maxWidth, maxHeight);
            UserGameHelper.requestGameOverBigAdsCallback(1);

        }
    }


    /**
     * For example ("root", 10, 20, 300, 250) stores left 10, top 20, maxWidth 300, maxHeight 250,
     * while any other name, null included since TextUtils.equals accepts null, is only logged.
     */
    public static void setAdsWidgetRectNew(int adsId, String name, int x, int y, int originX, int originY) {
        Logger.LogD(TAG, "游戏调用：setAdsWidgetRectNew" + " index " + adsId + " name " + name + " left " + x + " top " + y + " maxWidth " + originX + " maxHeight " + originY);
        // only the root widget's rect is used to place the game-over native ad
        if (TextUtils.equals(name, ROOT_NAME)) {
            left = x;
            top = y;
            maxWidth = originX;
            maxHeight = originY;
        }
    }

    /**
     * Hides the game-over ad whatever adsId is passed.
     */
    public static void removeAdsWidget(int adsId) {
        Logger.LogD(TAG, " 游戏调用：removeAdsWidget");
        AdsManagerHelper.getInstance().hideNatGameAd();
    }


    public static int getAdsStatusStatic(int loadAdsId, int versionCode) {
        Logger.LogD(TAG, "游戏调用 getAdsStatusStatic");
        return FeedNativeManager.getInstance().getFeedStatus(loadAdsId, versionCode);
    }

    public static void removeAdsWidgetStatic(int loadAdsId) {
        Logger.LogD(TAG, "游戏调用 removeAdsWidgetStatic");
        FeedNativeManager.getInstance().removeFeedWidget(loadAdsId);
    }

    public static void setAdsVisibleStatic(int id, boolean visible) {
        Logger.LogD(TAG, "游戏调用 setAdsVisibleStatic");
        FeedNativeManager.getInstance().setFeedVisibleStatic(id, visible);
    }

    /**
     * The six arrays reach showFeed unchanged, and its int result is returned as is.
     */
    public static int showAdsStatic(int loadAdsId, int versionCode, int[] intArray, int[] intArray1, int[] intArray2, int[] intArray3, int[] intArray4, int[] intArray5) {
        Logger.LogD(TAG, "游戏调用 showAdsStatic");
        int loadResult = FeedNativeManager.getInstance().showFeed(loadAdsId, versionCode, intArray, intArray1, intArray2, intArray3, intArray4, intArray5);
        return loadResult;
    }

    public static boolean loadAds(int loadAdsId, int versionCode, int id) {
        boolean loadResult = false;
        Logger.LogD(TAG, "游戏调用：loadAds");
        loadResult = FeedNativeManager.getInstance().loadFeed(loadAdsId, versionCode, id);
        return loadResult;
    }

    /**
     * Post-increment returns the current value and then advances it, so the first three calls get
     * 0, 1 and 2.
     */
    public static int createAdsWidget() {
        Logger.LogD(TAG, "游戏调用：createAdsWidget");
        return viewTag++;
    }


    public static void setAdsVisible(int index, boolean visible) {
        Logger.LogD(TAG, "游戏调用：setAdsVisible" + " index " + index + " visible " + visible);
        FeedNativeManager.getInstance().setFeedVisible(index, visible);
    }

    /**
     * Only left, top and right are forwarded; no bottom edge is passed.
     */
    public static void setAdsWidgetRect(int loadAdsId, int versionCode, int left, int top, int right) {
        Logger.LogD(TAG, "游戏调用：setAdsWidgetRect");

            FeedNativeManager.getInstance().setFeedWidgetRect(loadAdsId, versionCode, left, top, right);

    }



    public static void setBigAdsViewColor(int loadAdsId,String name, int r, int g, int b) {
        Logger.LogD(TAG, "游戏调用：setBigAdsViewColor" + " name " + name + " r " + r + " g " + g + " b " + b);
        FeedNativeManager.getInstance().setBigFeedViewColor(loadAdsId,name, r, g, b);
    }


    /**
     * Declared native, so its body lives in a loaded native library and reports a load result for
     * an ads index.
     */
    public static native void nativeExecuteLoadAdsCallback(int adsIndex, boolean result);


}
