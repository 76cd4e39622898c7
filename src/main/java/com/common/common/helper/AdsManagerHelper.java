package com.common.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import app.util.ProviderRegistry;

import com.common.route.ads.AdsManagerProvider;

/**
 * Hands each ad call on to the registered AdsManagerProvider, looked up on every call. With no
 * provider registered a call does nothing and a question answers no (false, 0, an empty string,
 * a banner scale of 1).
 */
public class AdsManagerHelper {

    private static final AdsManagerHelper instance = new AdsManagerHelper();

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    private AdsManagerProvider getProvider() {
        return ProviderRegistry.getInstance().getProvider(AdsManagerProvider.class);
    }

    public void initAds(Context context) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.initAds(context);
        }
    }

    public void initAdsInAllProcess(Application application) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.initAdsInAllProcess(application);
        }
    }

    public void initAdsAfterColdLaunch(Context context) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.initAdsAfterColdLaunch(context);
        }
    }

    public void startRquestAds(Context context) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.startRquestAds(context);
        }
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
    }

    public void onEnterGame(String gameId) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onEnterGame(gameId);
        }
    }

    public void showCustomizeUmp() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showCustomizeUmp();
        }
    }

    public void onPause() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onPause();
        }
    }

    public void onResume() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onResume();
        }
    }

    public void onDestory() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onDestory();
        }
    }

    public void onGameActDestroy() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onGameActDestroy();
        }
    }

    public void onTrimMemory(int level) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onTrimMemory(level);
        }
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onConfigurationChanged(context, newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean showSplash(Activity activity) {
        AdsManagerProvider provider = getProvider();
        return provider != null && provider.showSplash(activity);
    }

    public void showBanner(int position, boolean isCenter) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showBanner(position, isCenter);
        }
    }

    public void hideBanner() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.hideBanner();
        }
    }

    public int getBannerHeight() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getBannerHeight() : 0;
    }

    public float getBannerSizeScale(int style) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getBannerSizeScale(style) : 1f;
    }

    public void setBannerDstY(int dstY) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.setBannerDstY(dstY);
        }
    }

    public void showInterstitial(String game, String position, String type) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showInterstitial(game, position, type);
        }
    }

    public boolean showInterstitialResult(String game, String position, String type) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.showInterstitialResult(game, position, type) : false;
    }

    public boolean interstitialIsReady(String game, String adsType) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.interstitialIsReady(game, adsType) : false;
    }

    public boolean interstitialIsShow() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.interstitialIsShow() : false;
    }

    public void closeInterstitial() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.closeInterstitial();
        }
    }

    public void exitInterstitial() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.exitInterstitial();
        }
    }

    public void willShowInterstitial() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.willShowInterstitial();
        }
    }

    public boolean isNoInterstitial() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isNoInterstitial() : false;
    }

    public boolean isNoPlayInterstitial() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isNoPlayInterstitial() : false;
    }

    public void showVideo(int showType, String tag) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showVideo(showType, tag);
        }
    }

    public void requestVideo(int fromSource) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.requestVideo(fromSource);
        }
    }

    public void requestVideoAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.requestVideoAds();
        }
    }

    public boolean playVideoStatic(boolean showInterstitial, String game) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.playVideoStatic(showInterstitial, game) : false;
    }

    public boolean isVideoReady() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isVideoReady() : false;
    }

    public boolean isVideoReady(int point) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isVideoReady(point) : false;
    }

    public boolean isShowVideo() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isShowVideo() : false;
    }

    public boolean isAllowShowVideo() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isAllowShowVideo() : false;
    }

    public String getVideoRewardStatus() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getVideoRewardStatus() : "";
    }

    public void trackVideo(int errorCode, String tag) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.trackVideo(errorCode, tag);
        }
    }

    public void showDrawVideo() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showDrawVideo();
        }
    }

    public int getDrawVideoButtonStatus() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getDrawVideoButtonStatus() : 0;
    }

    public boolean canShowNative(Context context) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.canShowNative(context) : false;
    }

    public void showNatGameAd(float x, float y, float width, float height) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showNatGameAd(x, y, width, height);
        }
    }

    public void hideNatGameAd() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.hideNatGameAd();
        }
    }

    public void showIconAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showIconAds();
        }
    }

    public void showMiniGame() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showMiniGame();
        }
    }

    public boolean isSupportOfferWallAds() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isSupportOfferWallAds() : false;
    }

    public void requestOfferWallAds(String adsCode) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.requestOfferWallAds(adsCode);
        }
    }

    public boolean offWallAdsIsReady(String adsCode) {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.offWallAdsIsReady(adsCode) : false;
    }

    public void showOfferWallAdsPage(String adsType) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showOfferWallAdsPage(adsType);
        }
    }

    public void trackOfferWallAds(String game, int type) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.trackOfferWallAds(game, type);
        }
    }

    public void setRemoveAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.setRemoveAds();
        }
    }

    public void setRemoveVideoAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.setRemoveVideoAds();
        }
    }

    public void setRestoreAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.setRestoreAds();
        }
    }

    public void setRestoreVideoAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.setRestoreVideoAds();
        }
    }

    public int getRemoveAdsState() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getRemoveAdsState() : 0;
    }

    public int getRemoveVideoAds() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getRemoveVideoAds() : 0;
    }

    public boolean isOpenRemoveAds() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isOpenRemoveAds() : false;
    }

    public boolean isOpenRemoveVideosAds() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isOpenRemoveVideosAds() : false;
    }

    public boolean isShowGameAdsBtn() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isShowGameAdsBtn() : false;
    }

    public boolean isAdAZTestStatic() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.isAdAZTestStatic() : false;
    }

    public void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.adsGameAdStatusCallBack(upType, pid, revenue);
        }
    }

    public void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.adsGameAdsApiStatic(downPackageName, videoMaterialId, url);
        }
    }
}
