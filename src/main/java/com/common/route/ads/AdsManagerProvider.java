package com.common.route.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import app.util.IProvider;

/**
 * Route contract of the ad manager: the calls AdsManagerHelper hands on from the game screen,
 * the start tasks and the engine bridge (banners, interstitials, rewarded video, native ads,
 * offer wall, remove-ads state and the screen lifecycle).
 */
public interface AdsManagerProvider extends IProvider {
    void initAds(Context context);

    void initAdsInAllProcess(Application application);

    void initAdsAfterColdLaunch(Context context);

    /**
     * Shows the splash ad over the welcome screen; false when there is none to show.
     */
    boolean showSplash(Activity activity);

    void startRquestAds(Context context);

    void initInGameFirstSceneLoadEnd(Context context);

    void onEnterGame(String gameId);

    void showCustomizeUmp();

    void onPause();

    void onResume();

    void onDestory();

    void onGameActDestroy();

    void onTrimMemory(int level);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showBanner(int position, boolean isCenter);

    void hideBanner();

    int getBannerHeight();

    float getBannerSizeScale(int style);

    void setBannerDstY(int dstY);

    void showInterstitial(String game, String position, String type);

    boolean showInterstitialResult(String game, String position, String type);

    boolean interstitialIsReady(String game, String adsType);

    boolean interstitialIsShow();

    void closeInterstitial();

    void exitInterstitial();

    void willShowInterstitial();

    boolean isNoInterstitial();

    boolean isNoPlayInterstitial();

    void showVideo(int showType, String tag);

    void requestVideo(int fromSource);

    void requestVideoAds();

    boolean playVideoStatic(boolean showInterstitial, String game);

    boolean isVideoReady();

    boolean isVideoReady(int point);

    boolean isShowVideo();

    boolean isAllowShowVideo();

    String getVideoRewardStatus();

    void trackVideo(int errorCode, String tag);

    void showDrawVideo();

    int getDrawVideoButtonStatus();

    boolean canShowNative(Context context);

    void showNatGameAd(float x, float y, float width, float height);

    void hideNatGameAd();

    void showIconAds();

    void showMiniGame();

    boolean isSupportOfferWallAds();

    void requestOfferWallAds(String adsCode);

    boolean offWallAdsIsReady(String adsCode);

    void showOfferWallAdsPage(String adsType);

    void trackOfferWallAds(String game, int type);

    void setRemoveAds();

    void setRemoveVideoAds();

    void setRestoreAds();

    void setRestoreVideoAds();

    int getRemoveAdsState();

    int getRemoveVideoAds();

    boolean isOpenRemoveAds();

    boolean isOpenRemoveVideosAds();

    boolean isShowGameAdsBtn();

    boolean isAdAZTestStatic();

    void adsGameAdStatusCallBack(String upType, String pid, String revenue);

    void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url);
}
