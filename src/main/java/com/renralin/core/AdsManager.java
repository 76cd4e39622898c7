package com.renralin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.UserGameHelper;
import com.common.route.WelcomeActRoute;
import com.jh.adapters.DAUAdsApp;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.util.HashMap;
import java.util.HashSet;

import app.util.ActivityLifecycleTracker;
import app.util.AdsShowManager;
import app.util.AppLifecycleObserver;

/**
 * The ads side's calls out to the app: passes each shown ad's ecpm on to the game, and tells
 * every registered ad SDK starter to re-apply the privacy settings after they change. It also
 * drives DAUAdzManager for the game: start-up, the splash over the welcome screen, every slot of
 * the game screen (banners, interstitials, rewarded video, hot splash, icon, native ads) with the
 * hot splash on each return to the foreground, and each show's outcome back to the engine through
 * UserGameHelper.
 */
public class AdsManager {
    private static AdsManager instance;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void ecpmCallBack(int adzType, double price) {
        UserGameHelper.adECPMCallBack(adzType, price);
    }

    /**
     * A starter registered under several platform ids is told once.
     */
    public void updatePrivacyStates() {
        HashSet<DAUAdsApp> apps;
        synchronized (DAUAdsApp.getInstance().getAllApps()) {
            apps = new HashSet<>(DAUAdsApp.getInstance().getAllApps().values());
        }
        for (DAUAdsApp app : apps) {
            app.updatePrivacyStates();
        }
    }

    private static final String KEY_REMOVE_ADS = "ads_remove_ads_state";
    private static final String KEY_REMOVE_VIDEO_ADS = "ads_remove_video_ads_state";

    private boolean configInited;
    private boolean sdkInited;
    /** The game screen whose slots were set up; null until then. */
    private Context slotsContext;
    private int bannerDstY;
    private boolean interstitialShowing;
    private boolean videoShowing;
    private boolean videoRewarded;
    private int videoShowType;
    private long videoShowTime;

    private final DAUBannerListener bannerListener = new DAUBannerListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("banner onReceiveAdSuccess");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("banner onReceiveAdFailed " + error);
        }

        @Override
        public void onShowAd() {
            log("banner onShowAd");
        }

        @Override
        public void onClickAd() {
            log("banner onClickAd");
        }

        @Override
        public void onCloseAd() {
            log("banner onCloseAd");
        }
    };

    /** The welcome screen the splash shows over; null when none shows. */
    private Activity splashActivity;

    /**
     * The cold splash: its close or failure ends the welcome screen's splash step.
     */
    private final DAUSplashListener splashListener = new DAUSplashListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("splash onReceiveAdSuccess");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("splash onReceiveAdFailed " + error);
            endSplash();
        }

        @Override
        public void onShowAd() {
            log("splash onShowAd");
        }

        @Override
        public void onClickAd() {
            log("splash onClickAd");
        }

        @Override
        public void onCloseAd() {
            log("splash onCloseAd");
            endSplash();
        }
    };

    /**
     * The hot splash: its container leaves the game screen when it closes (or shows nothing).
     */
    private final DAUSplashListener hotSplashListener = new DAUSplashListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("hotSplash onReceiveAdSuccess");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("hotSplash onReceiveAdFailed " + error);
        }

        @Override
        public void onShowAd() {
            log("hotSplash onShowAd");
        }

        @Override
        public void onClickAd() {
            log("hotSplash onClickAd");
        }

        @Override
        public void onCloseAd() {
            log("hotSplash onCloseAd");
            if (slotsContext != null) {
                DAUAdzManager.getInstance().removeHotSplash(slotsContext);
            }
        }
    };

    /** The icon and native slots, whose events the game does not hear. */
    private final SlotListener slotListener = new SlotListener();

    /** Interstitial slots: the game hears the close. */
    private final DAUInterstitialVideoListener interstitialListener = new DAUInterstitialVideoListener() {
        @Override
        public void onAdLoad(String adzCode) {
            log("inters onAdLoad " + adzCode);
        }

        @Override
        public void onAdLoadFailed(String adzCode, String error) {
            log("inters onAdLoadFailed " + adzCode + " " + error);
        }

        @Override
        public void onShowAd(String adzCode) {
            interstitialShowing = true;
        }

        @Override
        public void onClickAd(String adzCode) {
            log("inters onClickAd " + adzCode);
        }

        @Override
        public void onCloseAd(String adzCode) {
            interstitialShowing = false;
            UserGameHelper.showInterstitialCloseCallback();
        }

        @Override
        public void onVideoCompleted(String adzCode) {
        }

        @Override
        public void onVideoRewarded(String adzCode, String reward) {
        }
    };

    /**
     * Rewarded video slots: the reward goes to the engine as afterVideo; a close without reward
     * as afterVideoFailed. The video button state is refreshed after each load and close.
     */
    private final DAUInterstitialVideoListener videoListener = new DAUInterstitialVideoListener() {
        @Override
        public void onAdLoad(String adzCode) {
            DAUAdzManager.getInstance().checkVideoButtonStatus();
        }

        @Override
        public void onAdLoadFailed(String adzCode, String error) {
            log("video onAdLoadFailed " + adzCode + " " + error);
            DAUAdzManager.getInstance().checkVideoButtonStatus();
        }

        @Override
        public void onShowAd(String adzCode) {
            videoShowing = true;
        }

        @Override
        public void onClickAd(String adzCode) {
            DAUAdzManager.getInstance().setVideoClick();
        }

        @Override
        public void onCloseAd(String adzCode) {
            videoShowing = false;
            if (!videoRewarded) {
                UserGameHelper.afterVideoFailed(videoShowType);
            }
            videoRewarded = false;
            DAUAdzManager.getInstance().setVideoClose();
            DAUAdzManager.getInstance().checkVideoButtonStatus();
        }

        @Override
        public void onVideoCompleted(String adzCode) {
            log("video onVideoCompleted " + adzCode);
        }

        @Override
        public void onVideoRewarded(String adzCode, String reward) {
            if (videoRewarded) {
                return;
            }
            videoRewarded = true;
            UserGameHelper.afterVideo(videoShowType, videoShowTime);
        }
    };

    /**
     * Registries, local config and counters; once per process.
     */
    public void initAdsInAllProcess(Application application) {
        if (configInited) {
            return;
        }
        configInited = true;
        DAUAdzManager.getInstance().initConfig(application);
    }

    /**
     * With the application: starts the network SDKs and the config sync, once. With the game
     * screen: also sets up its ad slots.
     */
    public void initAds(Context context) {
        Application application = (Application) context.getApplicationContext();
        initAdsInAllProcess(application);
        if (!sdkInited) {
            sdkInited = true;
            DAUAdzManager.getInstance().initAdsSdk(application);
            DAUAdzManager.getInstance().startSynNetConfig(application);
            ActivityLifecycleTracker.getInstance(application).addLifecycleListener(new AppLifecycleObserver() {
                @Override
                public void onAppEnterForeground() {
                    showHotSplash();
                }

                @Override
                public void onAppEnterBackground() {
                }
            });
        }
        if (context instanceof Activity) {
            initSlots(context);
        }
    }

    /**
     * Sets up every slot on a game screen, once per screen, and starts loading them; a slot the
     * config does not hold stays idle, and starts when a later config holds it.
     */
    public void initSlots(Context context) {
        if (slotsContext == context) {
            return;
        }
        slotsContext = context;
        DAUAdzManager.getInstance().initBanner(context, bannerListener);
        DAUAdzManager.getInstance().initCollaspBanner(context, bannerListener);
        DAUAdzManager.getInstance().initBanner3(context, bannerListener);
        DAUAdzManager.getInstance().initInterstitial(context, interstitialListener);
        DAUAdzManager.getInstance().initVideo(context, videoListener);
        DAUAdzManager.getInstance().initCustomVideo(context, videoListener);
        DAUAdzManager.getInstance().initAndLoadHotSplash(context, hotSplashListener);
        DAUAdzManager.getInstance().initIconAds(context, slotListener);
        DAUAdzManager.getInstance().initNativeOverAds(context, slotListener);
        DAUAdzManager.getInstance().initNatGameAd(context, slotListener);
        DAUAdzManager.getInstance().loadBanner();
        DAUAdzManager.getInstance().loadInterstitial();
        DAUAdzManager.getInstance().loadVideo();
        DAUAdzManager.getInstance().loadIconAds();
        DAUAdzManager.getInstance().loadNativeOverAds();
        DAUAdzManager.getInstance().loadNatGameAd();
    }

    /**
     * Shows the splash (SPLASH) over the welcome screen in a container of its own; false when ads
     * are removed or the config holds no splash.
     */
    public boolean showSplash(Activity activity) {
        if (isOpenRemoveAds() || DAUAdzManager.getInstance().getSplashConfig(2, 0) == null) {
            return false;
        }
        splashActivity = activity;
        RelativeLayout container = new RelativeLayout(activity);
        activity.addContentView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DAUAdzManager.getInstance().loadAndShowSplash(container, activity, splashListener);
        return true;
    }

    /**
     * The splash is done with: it leaves the welcome screen, which then goes on, once.
     */
    private void endSplash() {
        if (splashActivity != null) {
            DAUAdzManager.getInstance().removeSplash(splashActivity);
            splashActivity = null;
        }
        WelcomeActRoute.getInstance().notifySplashTaskSuccess();
    }

    /**
     * On a return to the foreground, the game screen shows the hot splash (SPLASH2) when its
     * spacing allows.
     */
    private void showHotSplash() {
        if (slotsContext == null || isOpenRemoveAds() || !DAUAdzManager.getInstance().hasHotSplash()
                || !DAUAdzManager.getInstance().canShowSplash("home")) {
            return;
        }
        DAUAdzManager.getInstance().ShowHotSplash(slotsContext, hotSplashListener);
    }

    public void startRquestAds(Context context) {
        DAUAdzManager.getInstance().startRquestAds(context);
    }

    public void loadAdsFirstinit() {
        DAUAdzManager.getInstance().loadAdsFirstinit();
    }

    /**
     * position and isCenter go to the banner managers as placement and flag; the last Y set by
     * the game goes with them. The collapsible banner shows first where the config holds one, and
     * the banner after it.
     */
    public void showBanner(int position, boolean isCenter) {
        if (isOpenRemoveAds()) {
            return;
        }
        DAUAdzManager.getInstance().showCollaspBanner(position, isCenter, bannerDstY);
    }

    public void hideBanner() {
        DAUAdzManager.getInstance().hiddenBanner();
    }

    public int getBannerHeight() {
        return DAUAdzManager.getInstance().getBannerHeight();
    }

    public void setBannerDstY(int dstY) {
        bannerDstY = dstY;
    }

    /**
     * type "1" is the game-play interstitial (INTERSTITAL5), any other the normal one.
     */
    private String getInterstitialCode(String type) {
        return TextUtils.equals("1", type) ? "INTERSTITAL5" : "INTERSTITAL";
    }

    public boolean isInterstitialReady(String type) {
        String adzCode = getInterstitialCode(type);
        return DAUAdzManager.getInstance().isInterstitialReady(adzCode, type);
    }

    /**
     * Shows the interstitial when one is ready and ads are not removed; the answer says whether
     * it was shown.
     */
    public boolean showInterstitial(String type) {
        if (isOpenRemoveAds() || !isInterstitialReady(type)) {
            return false;
        }
        AdsShowManager.getInstance().showAd(getInterstitialCode(type));
        return true;
    }

    public boolean isInterstitialShowing() {
        return interstitialShowing;
    }

    public boolean isNoInterstitial() {
        return DAUAdzManager.getInstance().getAdsConfig("INTERSTITAL") == null;
    }

    public boolean isNoPlayInterstitial() {
        return DAUAdzManager.getInstance().getAdsConfig("INTERSTITAL5") == null;
    }

    public void willShowInterstitial() {
        DAUAdzManager.getInstance().tryReportInt4GameRequest();
    }

    public boolean isVideoReady() {
        return DAUAdzManager.getInstance().isVideoReady();
    }

    public boolean isCustomVideoReady() {
        return DAUAdzManager.getInstance().isCustomVideoReady();
    }

    public boolean isAllowShowVideo() {
        return getRemoveVideoAds() != 1 && DAUAdzManager.getInstance().canShowVideo(slotsContext);
    }

    public boolean isVideoShowing() {
        return videoShowing;
    }

    /**
     * Shows the rewarded video; with none ready the engine hears the failure at once.
     */
    public void showVideo(int showType) {
        videoShowType = showType;
        videoRewarded = false;
        videoShowTime = System.currentTimeMillis();
        if (!isVideoReady()) {
            UserGameHelper.afterVideoFailed(showType);
            return;
        }
        AdsShowManager.getInstance().showAd("VIDEO");
    }

    /**
     * Plays the video if one is ready, else the interstitial when allowed; false when neither
     * could be shown.
     */
    public boolean playVideo(boolean showInterstitial) {
        if (isVideoReady()) {
            showVideo(0);
            return true;
        }
        return showInterstitial && showInterstitial("0");
    }

    public void loadVideo() {
        DAUAdzManager.getInstance().loadVideo();
    }

    public void showNatGameAd(float x, float y, float width, float height) {
        NatGameAdContainer.NatGameAdLimitSize limitSize = new NatGameAdContainer.NatGameAdLimitSize(
                (int) x, (int) y, (int) width, (int) height, (int) width, (int) height);
        DAUAdzManager.getInstance().showNatGameAd(limitSize);
    }

    public void hideNatGameAd() {
        DAUAdzManager.getInstance().hideNatGameAd();
    }

    public boolean canShowNative() {
        return !isOpenRemoveAds() && DAUAdzManager.getInstance().getAdsConfig("NATIVE_BIG") != null;
    }

    public void showIconAds() {
        DAUAdzManager.getInstance().showIconAds();
    }

    /**
     * 1 once the player removed ads, 0 otherwise; kept across starts.
     */
    public void setRemoveAds(boolean remove) {
        SharedPreferencesUtil.getInstance().setInt(KEY_REMOVE_ADS, remove ? 1 : 0);
        if (remove) {
            hideBanner();
        }
    }

    public int getRemoveAdsState() {
        return SharedPreferencesUtil.getInstance().getInt(KEY_REMOVE_ADS, 0);
    }

    public boolean isOpenRemoveAds() {
        return getRemoveAdsState() == 1;
    }

    public void setRemoveVideoAds(boolean remove) {
        SharedPreferencesUtil.getInstance().setInt(KEY_REMOVE_VIDEO_ADS, remove ? 1 : 0);
    }

    public int getRemoveVideoAds() {
        return SharedPreferencesUtil.getInstance().getInt(KEY_REMOVE_VIDEO_ADS, 0);
    }

    public void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        DAUAdzManager.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    public void adsGameAdsApiStatic(Context context, String downPackageName, String videoMaterialId, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("downPackageName", downPackageName);
        params.put("videoMaterialId", videoMaterialId);
        params.put("url", url);
        DAUAdzManager.getInstance().adsGameAdsApiStatic(context, params);
    }

    public void onPause(Context context) {
        DAUAdzManager.getInstance().pause(context);
    }

    public void onResume(Context context) {
        DAUAdzManager.getInstance().resume(context);
    }

    public void onDestroy() {
        DAUAdzManager.getInstance().onDestroy();
        slotsContext = null;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("AdsManager " + msg);
    }

    /**
     * Logs the events of the icon and native slots.
     */
    private class SlotListener implements DAUIconListener, DAUNativeOverAdsListener, DAUNatGameAdListener {
        @Override
        public void onReceiveAdSuccess() {
            log("slot onReceiveAdSuccess");
        }

        @Override
        public void onShowAd() {
            log("slot onShowAd");
        }

        @Override
        public void onShowAdError(String error) {
            log("slot onShowAdError " + error);
        }

        @Override
        public void onClickAd() {
            log("slot onClickAd");
        }

        @Override
        public void onCloseAd() {
            log("slot onCloseAd");
        }
    }
}
