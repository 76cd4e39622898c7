package com.renralin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.common.game.UserGameHelper;
import com.common.route.ads.AdsManagerProvider;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.UmpDialogUtil;

import app.util.UserAppHelper;

/**
 * The ad manager behind the AdsManagerProvider route: hands the game's ad calls to AdsManager,
 * which drives DAUAdzManager, and passes the video button state back to the engine. Offer wall,
 * mini game and draw video are not part of this build and answer "none".
 */
public class AdsManagerImp implements AdsManagerProvider {
    private static volatile AdsManagerImp instance;

    public static AdsManagerImp getInstance() {
        if (instance == null) {
            synchronized (AdsManagerImp.class) {
                if (instance == null) {
                    instance = new AdsManagerImp();
                }
            }
        }
        return instance;
    }

    /**
     * Video button state for the engine: 1 not ready, 2 ready; 201 and 202 for the custom video.
     */
    public void setVideoStatus(int status) {
        UserGameHelper.setVideoButtonStatus(status);
    }

    private AdsManager manager() {
        return AdsManager.getInstance();
    }

    @Override
    public void initAds(Context context) {
        manager().initAds(context);
    }

    @Override
    public void initAdsInAllProcess(Application application) {
        manager().initAdsInAllProcess(application);
    }

    @Override
    public void initAdsAfterColdLaunch(Context context) {
        manager().loadAdsFirstinit();
    }

    @Override
    public void startRquestAds(Context context) {
        manager().startRquestAds(context);
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        manager().initAds(context);
    }

    @Override
    public void onEnterGame(String gameId) {
    }

    @Override
    public void showCustomizeUmp() {
        UmpDialogUtil.getInstance().showCustomizeDialog();
    }

    @Override
    public void onPause() {
        manager().onPause(UserAppHelper.getInstance().getContext());
    }

    @Override
    public void onResume() {
        manager().onResume(UserAppHelper.getInstance().getContext());
    }

    @Override
    public void onDestory() {
        manager().onDestroy();
    }

    @Override
    public void onGameActDestroy() {
        manager().onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean showSplash(Activity activity) {
        return manager().showSplash(activity);
    }

    @Override
    public void showBanner(int position, boolean isCenter) {
        manager().showBanner(position, isCenter);
    }

    @Override
    public void hideBanner() {
        manager().hideBanner();
    }

    @Override
    public int getBannerHeight() {
        return manager().getBannerHeight();
    }

    @Override
    public float getBannerSizeScale(int style) {
        return 1.0f;
    }

    @Override
    public void setBannerDstY(int dstY) {
        manager().setBannerDstY(dstY);
    }

    @Override
    public void showInterstitial(String game, String position, String type) {
        manager().showInterstitial(type);
    }

    @Override
    public boolean showInterstitialResult(String game, String position, String type) {
        return manager().showInterstitial(type);
    }

    @Override
    public boolean interstitialIsReady(String game, String adsType) {
        return manager().isInterstitialReady(adsType);
    }

    @Override
    public boolean interstitialIsShow() {
        return manager().isInterstitialShowing();
    }

    @Override
    public void closeInterstitial() {
    }

    @Override
    public void exitInterstitial() {
    }

    @Override
    public void willShowInterstitial() {
        manager().willShowInterstitial();
    }

    @Override
    public boolean isNoInterstitial() {
        return manager().isNoInterstitial();
    }

    @Override
    public boolean isNoPlayInterstitial() {
        return manager().isNoPlayInterstitial();
    }

    @Override
    public void showVideo(int showType, String tag) {
        manager().showVideo(showType);
    }

    @Override
    public void requestVideo(int fromSource) {
        manager().loadVideo();
    }

    @Override
    public void requestVideoAds() {
        manager().loadVideo();
    }

    @Override
    public boolean playVideoStatic(boolean showInterstitial, String game) {
        return manager().playVideo(showInterstitial);
    }

    @Override
    public boolean isVideoReady() {
        return manager().isVideoReady();
    }

    @Override
    public boolean isVideoReady(int point) {
        return manager().isCustomVideoReady();
    }

    @Override
    public boolean isShowVideo() {
        return manager().isVideoShowing();
    }

    @Override
    public boolean isAllowShowVideo() {
        return manager().isAllowShowVideo();
    }

    @Override
    public String getVideoRewardStatus() {
        return "";
    }

    @Override
    public void trackVideo(int errorCode, String tag) {
    }

    @Override
    public void showDrawVideo() {
    }

    @Override
    public int getDrawVideoButtonStatus() {
        return 0;
    }

    @Override
    public boolean canShowNative(Context context) {
        return manager().canShowNative();
    }

    @Override
    public void showNatGameAd(float x, float y, float width, float height) {
        manager().showNatGameAd(x, y, width, height);
    }

    @Override
    public void hideNatGameAd() {
        manager().hideNatGameAd();
    }

    @Override
    public void showIconAds() {
        manager().showIconAds();
    }

    @Override
    public void showMiniGame() {
    }

    @Override
    public boolean isSupportOfferWallAds() {
        return false;
    }

    @Override
    public void requestOfferWallAds(String adsCode) {
    }

    @Override
    public boolean offWallAdsIsReady(String adsCode) {
        return false;
    }

    @Override
    public void showOfferWallAdsPage(String adsType) {
    }

    @Override
    public void trackOfferWallAds(String game, int type) {
    }

    @Override
    public void setRemoveAds() {
        manager().setRemoveAds(true);
    }

    @Override
    public void setRemoveVideoAds() {
        manager().setRemoveVideoAds(true);
    }

    @Override
    public void setRestoreAds() {
        manager().setRemoveAds(false);
    }

    @Override
    public void setRestoreVideoAds() {
        manager().setRemoveVideoAds(false);
    }

    @Override
    public int getRemoveAdsState() {
        return manager().getRemoveAdsState();
    }

    @Override
    public int getRemoveVideoAds() {
        return manager().getRemoveVideoAds();
    }

    @Override
    public boolean isOpenRemoveAds() {
        return manager().isOpenRemoveAds();
    }

    @Override
    public boolean isOpenRemoveVideosAds() {
        return manager().getRemoveVideoAds() == 1;
    }

    @Override
    public boolean isShowGameAdsBtn() {
        return false;
    }

    @Override
    public boolean isAdAZTestStatic() {
        return AdsTestUtils.getInstance().isOpenAdsTest;
    }

    @Override
    public void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        manager().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    @Override
    public void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
        manager().adsGameAdsApiStatic(UserAppHelper.getInstance().getContext(), downPackageName, videoMaterialId, url);
    }
}
