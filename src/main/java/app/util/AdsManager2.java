/*
 * Routes a host's ad calls to a set of controllers, one or more per placement code, held by a
 * single shared instance. Most creation methods build a controller only once and start loading it
 * when DAUAdzManager allows requests for its code. For INTERSTITAL, INTERSTITAL4, INTERSTITAL5,
 * VIDEO and VIDEO3, rival controllers exist, and each call re-reads a request-rule value from
 * DAUAdzManager to pick the one to use. setConfigMap pushes fresh configs to the existing
 * controllers, and swaps in a default config when the fetched one does not suit that controller's
 * rule. All three banners share one container view, and SDK startup is split across
 * attachApplication, onClose and initSdk.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.ads.controllers.CollaspBannerController;
import com.ads.controllers.DAUBaseController;
import com.ads.controllers.DAUClusterInterstitialController;
import com.ads.controllers.DAUClusterVideoController;
import com.ads.controllers.DAUIconController;
import com.ads.controllers.DAUInterstitialController;
import com.ads.controllers.DAUInterstitialListController;
import com.ads.controllers.DAUMixClusterVideoController;
import com.ads.controllers.DAUNatGameAdController;
import com.ads.controllers.DAUNativeOverController;
import com.ads.controllers.HotSplashController;
import com.ads.controllers.DAUSplashController;
import com.ads.controllers.DAUVideoController;
import com.ads.controllers.DAUVideoListController;
import com.ads.controllers.MixClusterInterstitialController;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Controllers sit in nullable fields, and null means that placement has not been created yet.
 * Nearly every public method checks for null before delegating, so a call made before the matching
 * creation method does nothing, or returns false, 0 or null.
 */
public class AdsManager2 extends BaseAdAdapter {
    /**
     * Created lazily by getInstance on its first call and then reused for the life of the process.
     */
    private static volatile AdsManager2 instance;

    /**
     * Created by startBanner without loading. It is loaded by loadBanner, or by setConfigMap once
     * sdkDelayInited is set, and placed on screen by onRewardChange.
     */
    BannerAdController banner1;
    /**
     * The three INTERSTITAL alternatives: interstitialA when the inter rule is 777 or 666,
     * interstitialB when it is 168, and this one otherwise. If the rule changes after creation,
     * the newly selected field can still be null, so calls on that placement do nothing until
     * startInterstitial runs again.
     */
    DAUInterstitialController interstitialDefault;
    DAUClusterInterstitialController interstitialA;
    MixClusterInterstitialController interstitialB;
    /**
     * INTERSTITAL4 pair: interstitial4Rule when getInter4ReqOpzRule is 777, this one otherwise.
     * Both are created only by loadInterstitialAd.
     */
    DAUInterstitialController interstitial4Default;
    /**
     * INTERSTITAL5 pair: interstitial5Rule when getGameInterReqOpzRule is 777, this one otherwise.
     * Both are created only by showInterstitialAd.
     */
    DAUInterstitialController interstitial5Default;
    DAUClusterInterstitialController interstitial4Rule;
    DAUClusterInterstitialController interstitial5Rule;
    /**
     * List controller whose loading is gated by the INTERSTITAL8 code. It gets exploratory configs
     * through reSetExploratoryAdzConfigs rather than reSetConfig.
     */
    DAUInterstitialListController interstitialList;
    /**
     * VIDEO alternatives: videoRuleA for rule 777, videoRuleB for 168, and videoDefault otherwise,
     * chosen by getVideoReqOpzRule at each call.
     */
    DAUClusterVideoController videoRuleA;
    DAUMixClusterVideoController videoRuleB;
    DAUVideoController videoDefault;
    /**
     * List controller gated by the VIDEO8 code. onAdShown loads it, onStop shows it, and several
     * callbacks report events to it.
     */
    DAUVideoListController videoList;
    /**
     * VIDEO3 pair: video3Custom when getCustomVideoReqOpRule is 777, video3Default otherwise.
     */
    DAUVideoController video3Default;
    DAUClusterVideoController video3Custom;
    DAUNativeOverController nativeOver;
    /**
     * Replaced on every showSplashAd call. It is shown by onShowComplete, paused by onSetup,
     * resumed by onInitComplete and removed by onAttach.
     */
    DAUSplashController splashHolder; //splashView容器显示
    /**
     * Hot splash built once by loadSplashAd and shown through showHotSplash.
     */
    HotSplashController splash;
    DAUIconController icon;
    /**
     * Created by loadBannerAd and placed by onStatusChange. banner3 has the same controller type
     * but is created by startBanner3 and placed by onCoinChange.
     */
    CollaspBannerController banner2;
    CollaspBannerController banner3;
    DAUNatGameAdController natGame;

    /**
     * Receives onCollaspBannerResult from onStatusChange when banner2 cannot be placed. It is also
     * handed to banner2 after banner2 is shown.
     */
    private CollaspBannerShowListener collapseListener;

    /**
     * Shared by banner1, banner2 and banner3. ensureBannerContainer fills it once, and after that
     * it is never replaced, so any container passed in a later banner call is ignored.
     */
    private ViewGroup bannerContainer;
    /**
     * Splits the packed argument of onRewardChange. For example, i2 = 10060 gives a bottom margin
     * of 60, and any i2 of 10000 or less gives 0.
     */
    private final int bannerHeightOffset = 10000;
    /**
     * Stays 0 unless startBanner found a notched screen in portrait. It is used as the top margin
     * when a banner is placed at the top.
     */
    private int statusBarHeight;

    /**
     * Set by onClose. Until then, setConfigMap resets banner1's config without reloading
     * it.
     */
    private boolean sdkDelayInited = false;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AdsManager2() {
    }

    /**
     * Removes every child view, so the banner about to be placed is the only one in the shared
     * container.
     */
    private void clearBannerContainer() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    /**
     * The controller is stored before the VIDEO8 gate is checked. If requests are blocked, later
     * calls return at the null check without loading, and only onAdShown can trigger a load after
     * that.
     */
    @Override
    public void loadVideoList(List<DAUVideoConfig> adzConfigs, Context context, DAUInterstitialVideoListener adsListener) {
        // Guards against building a second list controller; the configs and listener from the
        // first call stay in force.
        if (this.videoList != null) {
            return;
        }
        this.videoList = new DAUVideoListController(adzConfigs, context, adsListener);
        if (!DAUAdzManager.getInstance().isRequestAds("VIDEO8")) {
            return;
        }
        // load runs only when the controller's own isRequestAds reports false.
        if (!this.videoList.isRequestAds()) {
            this.videoList.load();
        }
    }

    /**
     * Unlike loadBannerAd, this never loads. banner1 is loaded later from setConfigMap after
     * delayed SDK init, or from loadBanner.
     */
    @Override
    public void startBanner(DAUBannerConfig adzConfig, Context context, DAUBannerListener adsListener, ViewGroup container) {
        // Runs before the null check, so even a repeated call can supply the container if none has
        // been set yet.
        ensureBannerContainer(container);
        if (this.banner1 != null) {
            return;
        }
        this.banner1 = new BannerAdController(adzConfig, context, adsListener);
        // Configuration.orientation 1 is ORIENTATION_PORTRAIT. The status-bar height is recorded
        // only for notched screens in portrait, and only when banner1 is first created.
        Configuration configuration = context.getResources().getConfiguration();
        if (NotchScreenHelper.getInstance(context).hasNotch
                && configuration.orientation == 1) {
            statusBarHeight = OnlineConfigParams.getStatusBarHeight(context);
        }

    }

    /**
     * Not synchronized. The instance is built on first use and returned as the base type.
     */
    public static BaseAdAdapter getInstance() {
        if (instance == null)
            instance = new AdsManager2();
        return instance;
    }

    /**
     * Maps an ad code to the controller of the rule active right now. For example, with an inter
     * rule of 666, "INTERSTITAL" yields interstitialA. Any other code, including INTERSTITAL8,
     * VIDEO8 and the banner codes, yields null, and so does a selected controller that was never
     * created.
     */
    private DAUBaseController getControllerByCode(String adzCode) {
        switch (adzCode) {
            case "INTERSTITAL":
                if (isInterRuleAOn()) {
                    return interstitialA;
                } else if (isInterRuleBOn()) {
                    return interstitialB;
                } else {
                    return interstitialDefault;
                }
            case "INTERSTITAL4":
                if (isInter4RuleOn()) {
                    return interstitial4Rule;
                } else {
                    return interstitial4Default;
                }
            case "INTERSTITAL5":
                if (isGameInterRuleOn()) {
                    return interstitial5Rule;
                } else {
                    return interstitial5Default;
                }
            case "VIDEO":
                if (isVideoRuleAOn()) {
                    return videoRuleA;
                } else if (isVideoRuleBOn()) {
                    return videoRuleB;
                } else {
                    return videoDefault;
                }
            case "VIDEO3":
                if (isCustomVideoRuleOn()) {
                    return video3Custom;
                } else {
                    return video3Default;
                }
            default:
                return null;
        }
    }

    /**
     * Calls initAdsSdk for each app, passing the map value as its id string. The order follows
     * HashMap iteration, so no app is guaranteed to start before another.
     */
    private void initSdks(Application application, HashMap<DAUAdsApp, String> appsMap) {
        for (Map.Entry<DAUAdsApp, String> entry : appsMap.entrySet()) {
            entry.getKey().initAdsSdk(application, entry.getValue());
        }
    }

    /**
     * Android refuses to add a view that already has a parent, so the ad view is detached first to
     * let it be re-added to the shared container.
     */
    private void detachFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ViewGroup container = (ViewGroup) view.getParent();
            container.removeView(view);
        }
    }

    /**
     * Pauses every controller except icon, banner2, banner3 and the two splash controllers.
     * setupAdapter resumes the same set.
     */
    @Override
    public void initAdapter(Context context) {
        if (this.banner1 != null) {
            this.banner1.pause();
        }
        if (this.interstitialDefault != null) {
            this.interstitialDefault.pause();
        }
        if (this.interstitialA != null) {
            this.interstitialA.pause();
        }
        if (this.interstitialB != null) {
            this.interstitialB.pause();
        }
        if (this.interstitial4Default != null) {
            this.interstitial4Default.pause();
        }
        if (this.interstitial5Default != null) {
            this.interstitial5Default.pause();
        }
        if (this.interstitial4Rule != null) {
            this.interstitial4Rule.pause();
        }
        if (this.interstitial5Rule != null) {
            this.interstitial5Rule.pause();
        }
        if (this.interstitialList != null) {
            this.interstitialList.pause();
        }
        if (this.videoRuleA != null) {
            this.videoRuleA.pause();
        }
        if (this.videoRuleB != null) {
            this.videoRuleB.pause();
        }
        if (this.videoDefault != null) {
            this.videoDefault.pause();
        }
        if (this.videoList != null) {
            this.videoList.pause();
        }
        if (this.video3Default != null) {
            this.video3Default.pause();
        }
        if (this.video3Custom != null) {
            this.video3Custom.pause();
        }
        if (this.nativeOver != null) {
            this.nativeOver.pause();
        }
        if (this.natGame != null) {
            this.natGame.pause();
        }
    }

    /**
     * Resumes the same controllers that initAdapter pauses, in a slightly different order. The
     * splash, icon, banner2 and banner3 controllers are left alone.
     */
    @Override
    public void setupAdapter(Context context) {
        if (this.banner1 != null) {
            this.banner1.resume();
        }
        if (this.interstitialDefault != null) {
            this.interstitialDefault.resume();
        }
        if (this.interstitialA != null) {
            this.interstitialA.resume();
        }
        if (this.interstitialB != null) {
            this.interstitialB.resume();
        }
        if (this.interstitial5Default != null) {
            this.interstitial5Default.resume();
        }
        if (this.interstitial4Default != null) {
            this.interstitial4Default.resume();
        }
        if (this.interstitialList != null) {
            this.interstitialList.resume();
        }
        if (this.interstitial4Rule != null) {
            this.interstitial4Rule.resume();
        }
        if (this.interstitial5Rule != null) {
            this.interstitial5Rule.resume();
        }
        if (this.videoRuleA != null) {
            this.videoRuleA.resume();
        }
        if (this.videoRuleB != null) {
            this.videoRuleB.resume();
        }
        if (this.videoDefault != null) {
            this.videoDefault.resume();
        }
        if (this.videoList != null) {
            this.videoList.resume();
        }
        if (this.video3Default != null) {
            this.video3Default.resume();
        }
        if (this.video3Custom != null) {
            this.video3Custom.resume();
        }
        if (this.nativeOver != null) {
            this.nativeOver.resume();
        }
        if (this.natGame != null) {
            this.natGame.resume();
        }
    }

    /**
     * Creates and loads the INTERSTITAL controller for the current rule. It acts only when
     * adzConfig.playinters is 0; with any other value nothing is stored, so a later call with 0
     * can still create the controller.
     */
    @Override
    public void startInterstitial(DAUInterstitialConfig adzConfig, Context context, DAUInterstitialVideoListener listener) {
        // The rule is read at call time, so only the controller for that rule is built. For
        // example, a rule of 168 builds interstitialB and leaves interstitialA and
        // interstitialDefault null.
        if (isInterRuleAOn()) {
            if (interstitialA != null) {
                return;
            }
            if (adzConfig.playinters == 0) {
                interstitialA = new DAUClusterInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitialA.isRequestAds()) {
                    interstitialA.load();
                }
            }
        } else if (isInterRuleBOn()) {
            if (interstitialB != null) {
                return;
            }
            if (adzConfig.playinters == 0) {
                interstitialB = new MixClusterInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitialB.isRequestAds()) {
                    interstitialB.load();
                }
            }
        } else {
            if (interstitialDefault != null) {
                return;
            }
            if (adzConfig.playinters == 0) {
                interstitialDefault = new DAUInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitialDefault.isRequestAds()) {
                    interstitialDefault.load();
                }
            }
        }
    }

    /**
     * Same pattern for INTERSTITAL4, but creation requires playinters to be 2, and the rule comes
     * from getInter4ReqOpzRule.
     */
    @Override
    public void loadInterstitialAd(DAUInterstitialConfig adzConfig, Context context, DAUInterstitialVideoListener listener) {
        if (isInter4RuleOn()) {
            if (interstitial4Rule != null) {
                return;
            }
            if (adzConfig.playinters == 2) {
                interstitial4Rule = new DAUClusterInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitial4Rule.isRequestAds()) {
                    interstitial4Rule.load();
                }
            }
        } else {
            if (interstitial4Default != null) {
                return;
            }
            if (adzConfig.playinters == 2) {
                interstitial4Default = new DAUInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitial4Default.isRequestAds()) {
                    interstitial4Default.load();
                }
            }
        }
    }

    /**
     * Creates and loads the INTERSTITAL5 controller and does not show anything. Creation requires
     * playinters to be 3, and the rule comes from getGameInterReqOpzRule.
     */
    @Override
    public void showInterstitialAd(DAUInterstitialConfig adzConfig, Context context, DAUInterstitialVideoListener listener) {
        if (isGameInterRuleOn()) {
            if (interstitial5Rule != null) {
                return;
            }
            if (adzConfig.playinters == 3) {
                interstitial5Rule = new DAUClusterInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitial5Rule.isRequestAds()) {
                    interstitial5Rule.load();
                }
            }
        } else {
            if (interstitial5Default != null) {
                return;
            }
            if (adzConfig.playinters == 3) {
                interstitial5Default = new DAUInterstitialController(adzConfig, context, listener);
                if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !interstitial5Default.isRequestAds()) {
                    interstitial5Default.load();
                }
            }
        }
    }

    /**
     * Builds the list controller once from all the given configs. It loads only when the
     * INTERSTITAL8 code is allowed to request and the controller's isRequestAds is false.
     */
    @Override
    public void loadInterstitialList(List<DAUInterstitialConfig> adzConfigs, Context context, DAUInterstitialVideoListener listener) {
        if (this.interstitialList != null) {
            return;
        }
        this.interstitialList = new DAUInterstitialListController(adzConfigs, context, listener);
        if (!DAUAdzManager.getInstance().isRequestAds("INTERSTITAL8")) {
            return;
        }
        if (!this.interstitialList.isRequestAds()) {
            this.interstitialList.load();
        }
    }

    /**
     * Unlike the interstitial paths, there is no playinters check: one VIDEO controller is created
     * for whichever video rule is active.
     */
    @Override
    public void startVideoAd(DAUVideoConfig videoAdzConfig, Context context,
                             DAUInterstitialVideoListener listener) {
        if (isVideoRuleAOn()) {
            if (this.videoRuleA != null) {
                return;
            }
            this.videoRuleA = new DAUClusterVideoController(videoAdzConfig, context, listener);
            if (DAUAdzManager.getInstance().isRequestAds(videoAdzConfig.adzCode) && !this.videoRuleA.isRequestAds()) {
                this.videoRuleA.load();
            }
        } else if (isVideoRuleBOn()) {
            if (this.videoRuleB != null) {
                return;
            }
            this.videoRuleB = new DAUMixClusterVideoController(videoAdzConfig, context, listener);
            if (DAUAdzManager.getInstance().isRequestAds(videoAdzConfig.adzCode) && !this.videoRuleB.isRequestAds()) {
                this.videoRuleB.load();
            }
        } else {
            if (this.videoDefault != null) {
                return;
            }
            this.videoDefault = new DAUVideoController(videoAdzConfig, context, listener);
            if (DAUAdzManager.getInstance().isRequestAds(videoAdzConfig.adzCode) && !this.videoDefault.isRequestAds()) {
                this.videoDefault.load();
            }
        }
    }

    @Override
    public void setCollapseBannerListener(CollaspBannerShowListener listener) {
        this.collapseListener = listener;
    }

    /**
     * VIDEO3 counterpart of startVideoAd, picking video3Custom or video3Default from the custom
     * video rule.
     */
    @Override
    public void loadVideoAd(DAUVideoConfig videoAdzConfig, Context context,
                            DAUInterstitialVideoListener listener) {
        if (isCustomVideoRuleOn()) {
            if (this.video3Custom != null) {
                return;
            }
            this.video3Custom = new DAUClusterVideoController(videoAdzConfig, context, listener);
            if (DAUAdzManager.getInstance().isRequestAds(videoAdzConfig.adzCode) && !this.video3Custom.isRequestAds()) {
                this.video3Custom.load();
            }
        } else {
            if (this.video3Default != null) {
                return;
            }
            this.video3Default = new DAUVideoController(videoAdzConfig, context, listener);
            if (DAUAdzManager.getInstance().isRequestAds(videoAdzConfig.adzCode) && !this.video3Default.isRequestAds()) {
                this.video3Default.load();
            }
        }
    }

    /**
     * Builds the native-over controller once. It is loaded here only if its code is allowed to
     * request; onPreload can load it later.
     */
    @Override
    public void loadNativeOverAd(DAUNativeOverConfig adzConfig, Context context,
                                 DAUNativeOverAdsListener adsListener) {
        if (this.nativeOver != null) {
            return;
        }
        this.nativeOver = new DAUNativeOverController(adzConfig, context, adsListener);
        if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !this.nativeOver.isRequestAds()) {
            this.nativeOver.load();
        }
    }

    /**
     * Builds the icon controller once; onBackground loads it again later and onSplashEnd shows it.
     */
    @Override
    public void loadIconAd(DAUIconConfig adzConfig, Context context, DAUIconListener adsListener) {
        if (this.icon != null) {
            return;
        }
        this.icon = new DAUIconController(adzConfig, context, adsListener);
        if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !this.icon.isRequestAds()) {
            this.icon.load();
        }
    }

    /**
     * Builds the native game controller once and logs it. setLimitSize shows it, and onLoaded
     * reloads it.
     */
    @Override
    public void loadNatGameAd(DAUNatGameAdConfig adzConfig, Context context, DAUNatGameAdListener adsListener) {
        if (this.natGame != null) {
            return;
        }
        this.natGame = new DAUNatGameAdController(adzConfig, context, adsListener);
        DAULogger.LogDByDebug(" mNatGameAdController " + this.natGame);
        if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !this.natGame.isRequestAds()) {
            this.natGame.load();
        }
    }

    /**
     * The hot splash is loaded at once, without the isRequestAds gate the other placements use.
     */
    @Override
    public void loadSplashAd(ViewGroup container, DAUSplashConfig adzConfig, Context context,
                             DAUSplashListener adsListener) {
        if (this.splash != null) {
            return;
        }
        this.splash = new HotSplashController(container, adzConfig, context, adsListener);
        this.splash.load();
    }

    /**
     * Registers the container before the null check, then builds banner2 once. It is loaded only
     * if its code may request, and loadCollaspBanner can load it again.
     */
    @Override
    public void loadBannerAd(DAUBannerConfig adzConfig, Context context, DAUBannerListener adsListener, ViewGroup container) {
        ensureBannerContainer(container);
        if (this.banner2 != null) {
            return;
        }
        this.banner2 = new CollaspBannerController(adzConfig, context, adsListener);
        if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !this.banner2.isRequestAds()) {
            this.banner2.load();
        }
    }

    /**
     * Same as loadBannerAd but for banner3, which onCoinChange later places.
     */
    @Override
    public void startBanner3(DAUBannerConfig adzConfig, Context context, DAUBannerListener adsListener, ViewGroup container) {
        ensureBannerContainer(container);
        if (this.banner3 != null) {
            return;
        }
        this.banner3 = new CollaspBannerController(adzConfig, context, adsListener);
        if (DAUAdzManager.getInstance().isRequestAds(adzConfig.adzCode) && !this.banner3.isRequestAds()) {
            this.banner3.load();
        }
    }

    /**
     * Refreshes each existing controller except splashHolder with configs fetched from
     * DAUAdzManager. Where a fetched config is missing or does not match a controller's rule, a
     * new default config with that controller's code is used instead.
     */
    @Override
    public void setConfigMap(Map<String, DAUAdzBaseConfig> map) {
        if (this.banner1 != null) {
            // banner1 keeps running only on a union-type-0 config. A missing config or any other
            // union type closes it.
            DAUAdzBaseConfig adzBaseConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
            if (isUnionTypeZero(adzBaseConfig)) {
                banner1.reSetConfig(adzBaseConfig);
                // Before onClose has set sdkDelayInited, banner1 only takes the new config and is
                // not reloaded.
                if (sdkDelayInited) {
                    banner1.load();
                }
            } else {
                banner1.close();
            }
        }
        if (this.banner2 != null) {
            DAUBannerConfig adzConfig = DAUAdzManager.getInstance().getBannerConfig(0, 1);
            // A missing banner config is replaced by an empty default, so reSetConfig never
            // receives null here.
            if (adzConfig == null) {
                adzConfig = new DAUBannerConfig(0, "BANNER2");
            }
            this.banner2.reSetConfig(adzConfig);
        }
        if (this.banner3 != null) {
            DAUBannerConfig adzConfig = DAUAdzManager.getInstance().getBannerConfig(0, 2);
            if (adzConfig == null) {
                adzConfig = new DAUBannerConfig(0, "BANNER3");
            }

            this.banner3.reSetConfig(adzConfig);
        }
        if (this.interstitialDefault != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // The default controller keeps the fetched config only if it is union type 0, its
            // reqOpzRule is none of 777, 168 or 666, and inter exploration has not begun. For
            // example, reqOpzRule 168 swaps in a new INTERSTITAL config. The union check comes
            // first, so a null config short-circuits before reqOpzRule is read.
            if (!isUnionTypeZero(intConfig) || intConfig.reqOpzRule == 777 || intConfig.reqOpzRule == 168 || intConfig.reqOpzRule == 666 || DAUAdzManager.getInstance().isBeginIntExploratory()) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            this.interstitialDefault.reSetConfig(intConfig);
        }
        if (this.interstitialA != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // interstitialA keeps the fetched config only when it is union type 0 with reqOpzRule
            // 777 or 666, matching the values that select it in isInterRuleAOn.
            if (!isUnionTypeZero(intConfig) || (intConfig.reqOpzRule != 777 && intConfig.reqOpzRule != 666)) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            this.interstitialA.reSetConfig(intConfig);
        }
        if (this.interstitialB != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // interstitialB keeps the fetched config only when it is union type 0 with reqOpzRule
            // 168.
            if (!isUnionTypeZero(intConfig) || intConfig.reqOpzRule != 168) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            this.interstitialB.reSetConfig(intConfig);
        }
        if (this.interstitial4Default != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
            // The default INTERSTITAL4 controller keeps the config unless it is missing, has a
            // nonzero union type, or carries rule 777, which belongs to interstitial4Rule.
            if (!isUnionTypeZero(intConfig) || intConfig.reqOpzRule == 777) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL4");
            }
            this.interstitial4Default.reSetConfig(intConfig);
        }
        if (this.interstitial5Default != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
            // Same test for INTERSTITAL5: rule 777 configs are left to interstitial5Rule.
            if (!isUnionTypeZero(intConfig) || intConfig.reqOpzRule == 777) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL5");
            }
            this.interstitial5Default.reSetConfig(intConfig);
        }
        if (this.interstitial4Rule != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
            // interstitial4Rule keeps only union-type-0 configs whose rule is 777.
            if (!isUnionTypeZero(intConfig) || intConfig.reqOpzRule != 777) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL4");
            }
            this.interstitial4Rule.reSetConfig(intConfig);
        }
        if (this.interstitial5Rule != null) {
            DAUAdzBaseConfig intConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
            // interstitial5Rule keeps only union-type-0 configs whose rule is 777.
            if (!isUnionTypeZero(intConfig) || intConfig.reqOpzRule != 777) {
                intConfig = new DAUInterstitialConfig(1, "INTERSTITAL5");
            }
            this.interstitial5Rule.reSetConfig(intConfig);
        }
        if (this.icon != null) {
            // The icon, native-over and native-game controllers only replace a missing config with
            // a default. They have no rule test.
            DAUIconConfig iConConfig = DAUAdzManager.getInstance().getIconConfig(7);
            if (iConConfig == null) {
                iConConfig = new DAUIconConfig(7, "ICON");
            }
            this.icon.reSetConfig(iConConfig);
        }
        if (this.nativeOver != null) {
            DAUNativeOverConfig adzBaseConfig = DAUAdzManager.getInstance().getNativeOverConfig(3);

            if (adzBaseConfig == null) {
                adzBaseConfig = new DAUNativeOverConfig(3, "NATIVE_OVER");
            }
            this.nativeOver.reSetConfig(adzBaseConfig);
        }

        if (this.natGame != null) {
            DAUNatGameAdConfig adzBaseConfig = DAUAdzManager.getInstance().getNatGameAdConfig(3);
            if (adzBaseConfig == null) {
                adzBaseConfig = new DAUNatGameAdConfig(3, "NATIVE_BIG");
            }
            this.natGame.reSetConfig(adzBaseConfig);
        }
        if (this.videoDefault != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // The default VIDEO controller drops configs with rule 777 or 168, and also drops any
            // config once video exploration has begun.
            if (!isUnionTypeZero(videoConfig) || videoConfig.reqOpzRule == 777
                    || videoConfig.reqOpzRule == 168
                    || DAUAdzManager.getInstance().isBeginVideoExploratory()) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            this.videoDefault.reSetConfig(videoConfig);
        }
        if (this.videoRuleA != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // videoRuleA keeps only union-type-0 configs with rule 777.
            if (!isUnionTypeZero(videoConfig) || videoConfig.reqOpzRule != 777) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            this.videoRuleA.reSetConfig(videoConfig);
        }
        if (this.videoRuleB != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // videoRuleB keeps only union-type-0 configs with rule 168.
            if (!isUnionTypeZero(videoConfig) || videoConfig.reqOpzRule != 168) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            this.videoRuleB.reSetConfig(videoConfig);
        }
        if (this.video3Default != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);
            // video3Default drops configs with rule 777; those belong to video3Custom.
            if (!isUnionTypeZero(videoConfig) || videoConfig.reqOpzRule == 777) {
                videoConfig = new DAUVideoConfig(4, "VIDEO3");
            }
            this.video3Default.reSetConfig(videoConfig);
        }

        if (this.video3Custom != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);
            // video3Custom keeps only union-type-0 configs with rule 777.
            if (!isUnionTypeZero(videoConfig) || videoConfig.reqOpzRule != 777) {
                videoConfig = new DAUVideoConfig(4, "VIDEO3");
            }
            this.video3Custom.reSetConfig(videoConfig);
        }

        if (this.splash != null) {
            // The hot splash reads the splash config at (2, 1). The main splash config, read by
            // initSdk, is at (2, 0).
            DAUSplashConfig splashConfig = DAUAdzManager.getInstance().getSplashConfig(2, 1);
            if (splashConfig == null) {
                splashConfig = new DAUSplashConfig(2, "SPLASH2", 1);
            }
            this.splash.reSetConfig(splashConfig);
        }
        if (this.interstitialList != null) {
            // Stays null unless inter exploration has begun, so the list controller gets null when
            // exploration is off.
            List<DAUInterstitialConfig> configs = null;
            if (DAUAdzManager.getInstance().isBeginIntExploratory()) {
                configs = DAUAdzManager.getInstance().getExploratoryIntersConfig();
            }
            this.interstitialList.reSetExploratoryAdzConfigs(configs);
        }
        if (this.videoList != null) {
            // Same pattern for the video list: exploratory video configs are passed only while
            // video exploration is on, and null otherwise.
            List<DAUVideoConfig> configs = null;
            if (DAUAdzManager.getInstance().isBeginVideoExploratory()) {
                configs = DAUAdzManager.getInstance().getExploratoryVideosConfig();
            }

            this.videoList.reSetExploratoryAdzConfigs(configs);
        }
    }

    /**
     * Reports whether the active INTERSTITAL5 controller has loaded. It returns false when that
     * controller is missing, even if the other one of the pair is loaded.
     */
    @Override
    public boolean isGameInterstitialReady() {
        if (isGameInterRuleOn()) {
            if (interstitial5Rule != null) {
                return interstitial5Rule.isLoaded();
            }
            return false;
        }
        if (interstitial5Default != null) {
            return interstitial5Default.isLoaded();
        }
        return false;
    }

    /**
     * Closes banner1; stopAd does the same.
     */
    @Override
    public void startInit(Context context) {
        if (this.banner1 != null) {
            this.banner1.close();
        }
    }

    /**
     * Loaded state of the active INTERSTITAL4 controller, or false if it has not been created.
     */
    @Override
    public boolean isInterstitial4Ready() {
        if (isInter4RuleOn()) {
            if (interstitial4Rule != null) {
                return interstitial4Rule.isLoaded();
            }
            return false;
        }
        if (interstitial4Default != null) {
            return interstitial4Default.isLoaded();
        }
        return false;
    }

    /**
     * The checks follow the same order as getControllerByCode, rule A, then B, then default, so
     * the answer always concerns the controller that show calls would use.
     */
    @Override
    public boolean isInterstitialReady() {
        if (isInterRuleAOn()) {
            if (interstitialA != null) {
                return interstitialA.isLoaded();
            }
            return false;
        }
        if (isInterRuleBOn()) {
            if (interstitialB != null) {
                return interstitialB.isLoaded();
            }
            return false;
        }
        if (interstitialDefault != null) {
            return interstitialDefault.isLoaded();
        }
        return false;
    }

    /**
     * Returns banner3's loaded state, and false until startBanner3 has created it.
     */
    @Override
    public boolean isLoading() {
        if (banner3 != null) {
            return banner3.isLoaded();
        }
        return false;
    }

    /**
     * Loaded state of the VIDEO controller for the current video rule. For example, with rule 168
     * and only videoDefault created, it returns false.
     */
    @Override
    public boolean isVideoReady() {
        if (isVideoRuleAOn()) {
            if (videoRuleA != null) {
                return videoRuleA.isLoaded();
            }
            return false;
        }
        if (isVideoRuleBOn()) {
            if (videoRuleB != null) {
                return videoRuleB.isLoaded();
            }
            return false;
        }
        if (videoDefault != null) {
            return videoDefault.isLoaded();
        }
        return false;
    }

    /**
     * Returns the icon controller's loaded state.
     */
    @Override
    public boolean isAvailable() {
        if (icon != null) {
            return icon.isLoaded();
        }
        return false;
    }

    /**
     * Loaded state of the active VIDEO3 controller.
     */
    @Override
    public boolean isCustomVideoReady() {
        if (isCustomVideoRuleOn()) {
            if (video3Custom != null) {
                return video3Custom.isLoaded();
            }
            return false;
        }
        if (video3Default != null) {
            return video3Default.isLoaded();
        }
        return false;
    }

    /**
     * Returns the video list controller's loaded state.
     */
    @Override
    public boolean isShowing() {
        if (videoList != null) {
            return videoList.isLoaded();
        }
        return false;
    }

    /**
     * True means show was handed to the hot splash controller, not that an ad actually appeared.
     */
    @Override
    public boolean showHotSplash() {
        if (splash != null) {
            splash.show();
            return true;
        }
        return false;
    }

    /**
     * Answers from the interstitial list's loaded state, whatever location is passed.
     */
    @Override
    public boolean isSupported(String location) {
        if (interstitialList != null) {
            return interstitialList.isLoaded();
        }
        return false;
    }

    /**
     * Returns banner2's loaded state.
     */
    @Override
    public boolean isInitialized() {
        if (this.banner2 != null) {
            return this.banner2.isLoaded();
        }
        return false;
    }

    @Override
    public void stopAd() {
        if (this.banner1 != null) {
            this.banner1.close();
        }
    }

    /**
     * Loads the active INTERSTITAL controller directly, without checking isRequestAds or the code
     * gate used at creation.
     */
    @Override
    public void onLoadStart() {
        if (isInterRuleAOn()) {
            if (interstitialA != null) {
                interstitialA.load();
            }
        } else if (isInterRuleBOn()) {
            if (interstitialB != null) {
                interstitialB.load();
            }
        } else {
            if (interstitialDefault != null) {
                interstitialDefault.load();
            }
        }
    }

    /**
     * Reloads the native game controller if it exists.
     */
    @Override
    public void onLoaded() {
        if (this.natGame != null) {
            this.natGame.load();
        }
    }

    /**
     * Loads the active INTERSTITAL4 controller.
     */
    @Override
    public void onLoadFail() {
        if (isInter4RuleOn()) {
            if (interstitial4Rule != null) {
                interstitial4Rule.load();
            }
        } else {
            if (interstitial4Default != null) {
                interstitial4Default.load();
            }
        }
    }

    /**
     * Reports a platform request on the active INTERSTITAL4 controller.
     */
    @Override
    public void onMute() {
        if (isInter4RuleOn()) {
            if (interstitial4Rule != null) {
                interstitial4Rule.reportPlatformRequest();
            }
        } else {
            if (interstitial4Default != null) {
                interstitial4Default.reportPlatformRequest();
            }
        }
    }

    /**
     * Hides the native game ad.
     */
    @Override
    public void onStart() {
        if (this.natGame != null) {
            natGame.hideNatGameAd();
        }
    }

    /**
     * Hides banner3 but leaves its view in the shared container.
     */
    @Override
    public void onResume() {
        if (this.banner3 != null) {
            this.banner3.hideBanner();
        }
    }

    /**
     * Shows the video list.
     */
    @Override
    public void onStop() {
        if (this.videoList != null) {
            this.videoList.show();
        }
    }

    /**
     * Tells the native game controller that an interstitial closed. onInterstitialShow sends the
     * matching show event.
     */
    @Override
    public void onInterstitialClose() {
        if (this.natGame != null) {
            natGame.interOnAdClose();
        }
    }

    @Override
    public void onUnlock() {
        if (this.videoList != null) {
            this.videoList.reportVideoRequest();
        }
    }

    /**
     * Shows the interstitial list; onDetach loads it.
     */
    @Override
    public void onFinish() {
        if (this.interstitialList != null) {
            this.interstitialList.show();
        }
    }

    @Override
    public void onDetach() {
        if (this.interstitialList != null) {
            this.interstitialList.load();
        }
    }

    /**
     * Reports a video click on the active VIDEO3 controller.
     */
    @Override
    public void onRetry() {
        if (isCustomVideoRuleOn()) {
            if (this.video3Custom != null) {
                this.video3Custom.reportVideoClick();
            }
        } else {
            if (this.video3Default != null) {
                this.video3Default.reportVideoClick();
            }
        }
    }

    /**
     * Reports a video click on the active VIDEO controller.
     */
    @Override
    public void onCache() {
        if (isVideoRuleAOn()) {
            if (videoRuleA != null) {
                videoRuleA.reportVideoClick();
            }
        } else if (isVideoRuleBOn()) {
            if (videoRuleB != null) {
                videoRuleB.reportVideoClick();
            }
        } else {
            if (videoDefault != null) {
                videoDefault.reportVideoClick();
            }
        }
    }

    /**
     * Loads the active VIDEO controller.
     */
    @Override
    public void onTick() {
        if (isVideoRuleAOn()) {
            if (videoRuleA != null) {
                videoRuleA.load();
            }
        } else if (isVideoRuleBOn()) {
            if (videoRuleB != null) {
                videoRuleB.load();
            }
        } else {
            if (videoDefault != null) {
                videoDefault.load();
            }
        }
    }

    /**
     * Shows the native-over controller; onCancel stops it and onReward plays it.
     */
    @Override
    public void onExpire() {
        if (this.nativeOver != null) {
            this.nativeOver.show();
        }
    }

    /**
     * Reports a video back event to the video list; onDismiss reports a click to the same list.
     */
    @Override
    public void onUpdate() {
        if (this.videoList != null) {
            this.videoList.reportVideoBack();
        }
    }

    @Override
    public void onDismiss() {
        if (this.videoList != null) {
            this.videoList.reportVideoClick();
        }
    }

    @Override
    public void onCancel() {
        if (this.nativeOver != null) {
            this.nativeOver.stopNativeOverAds();
        }
    }

    /**
     * Loads banner3 again if it exists.
     */
    @Override
    public void loadBanner3() {
        if (this.banner3 != null) {
            this.banner3.load();
        }
    }

    /**
     * Reports a platform request for banner3; reportCollaspBannerRequest does the same for
     * banner2.
     */
    @Override
    public void onClick() {
        if (this.banner3 != null) {
            this.banner3.reportPlatformRequest();
        }
    }

    @Override
    public void onReward() {
        if (this.nativeOver != null) {
            this.nativeOver.playNativeOverAds();
        }
    }

    /**
     * Shows the icon; onBackground loads it and onPrepare reports an icon click.
     */
    @Override
    public void onSplashEnd() {
        if (this.icon != null) {
            this.icon.show();
        }
    }

    @Override
    public void onPreload() {
        if (this.nativeOver != null) {
            this.nativeOver.load();
        }
    }

    @Override
    public void onBackground() {
        if (this.icon != null) {
            this.icon.load();
        }
    }

    /**
     * Hides banner2 without detaching its view.
     */
    @Override
    public void onForeground() {
        if (this.banner2 != null) {
            this.banner2.hideBanner();
        }
    }

    @Override
    public void loadCollaspBanner() {
        if (this.banner2 != null) {
            this.banner2.load();
        }
    }

    @Override
    public void onAdShown() {
        if (this.videoList != null) {
            this.videoList.load();
        }
    }

    @Override
    public void onPrepare() {
        if (this.icon != null) {
            this.icon.reportIconClick();
        }
    }

    /**
     * Resolves the code through getControllerByCode and asks that controller for a close request;
     * unknown codes are ignored.
     */
    @Override
    public void onUserId(String adzCode) {
        DAUBaseController controller = getControllerByCode(adzCode);
        if (controller != null) {
            controller.onAdCloseRequest();
        }
    }

    /**
     * Places banner3. Only the last digit of clientStrategie matters: 21 puts it at the bottom
     * with a bottom margin of collHeight, 12 at the top with a statusBarHeight top margin, and any
     * other value at the bottom with no margin. disableColl is not read here.
     */
    @Override
    public void onCoinChange(int clientStrategie, boolean disableColl, int collHeight) {
        if (banner3 == null) {
            return;
        }
        // Clears the container and detaches banner3's view before adding it again with fresh
        // layout params, so repeated calls do not stack views.
        clearBannerContainer();
        detachFromParent(banner3.getAdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int addRule = RelativeLayout.ALIGN_PARENT_TOP;
        switch (clientStrategie % 10) {
            case 1:
                addRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                params.setMargins(0, 0, 0, collHeight);
                break;
            case 2:
                params.setMargins(0, statusBarHeight, 0, 0);
                break;
            default:
                addRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }
        params.addRule(addRule, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // The view is added only when both the container and the view exist, yet show is still
        // called on banner3 either way.
        if (bannerContainer != null && banner3.getAdView() != null) {
            bannerContainer.addView(banner3.getAdView(), params);
        }
        if (this.banner3 != null) {
            this.banner3.show();
        }
    }

    /**
     * Loads the active INTERSTITAL5 controller.
     */
    @Override
    public void onRefresh() {
        if (isGameInterRuleOn()) {
            if (interstitial5Rule != null) {
                interstitial5Rule.load();
            }
        } else {
            if (interstitial5Default != null) {
                interstitial5Default.load();
            }
        }
    }

    /**
     * Places banner2 with the same last-digit layout rule as onCoinChange. The collapse listener
     * gets onCollaspBannerResult when banner2 is missing or its view or the container is absent.
     * Otherwise it is attached to banner2 after show.
     */
    @Override
    public void onStatusChange(int clientStrategie, boolean disableColl, int collHeight) {

        if (this.banner2 == null) {
            if (this.collapseListener != null) {
                this.collapseListener.onCollaspBannerResult();
            }
            return;
        }
        clearBannerContainer();
        detachFromParent(banner2.getAdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int addRule = RelativeLayout.ALIGN_PARENT_TOP;
        // For example, clientStrategie 31 gives 1, aligning banner2 to the bottom above a
        // collHeight margin.
        switch (clientStrategie % 10) {
            case 1:
                addRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                params.setMargins(0, 0, 0, collHeight);
                break;
            case 2:
                params.setMargins(0, statusBarHeight, 0, 0);
                break;
            default:
                addRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }
        params.addRule(addRule, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if (bannerContainer != null && banner2.getAdView() != null) {
            bannerContainer.addView(banner2.getAdView(), params);
        } else {
            if (this.collapseListener != null) {
                this.collapseListener.onCollaspBannerResult();
            }
        }
        if (this.banner2 != null) {
            this.banner2.show();
            if (this.collapseListener != null) {
                this.banner2.setCollaspBannerShowListener(this.collapseListener);
            }
        } else {
            if (this.collapseListener != null) {
                this.collapseListener.onCollaspBannerResult();
            }
        }
    }

    /**
     * Sets the shared container once. A null argument creates a full-screen RelativeLayout added
     * to the app context's content view; that context must be an Activity, or the cast throws
     * ClassCastException.
     */
    private void ensureBannerContainer(ViewGroup container) {
        if (bannerContainer == null) {
            if (container != null) {
                bannerContainer = container;
            } else {
                bannerContainer = new RelativeLayout(UserAppHelper.getInstance().getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                Activity mActivity = (Activity) UserAppHelper.getInstance().getContext();
                mActivity.addContentView(bannerContainer, params);
            }
        }
    }

    @Override
    public void onInterstitialShow() {
        if (this.natGame != null) {
            this.natGame.interOnAdShow();
        }
    }

    /**
     * Shows the native game ad within the given size limit.
     */
    @Override
    public void setLimitSize(NatGameAdContainer.NatGameAdLimitSize limitSize) {
        if (this.natGame != null) {
            this.natGame.show(limitSize);
        }
    }

    @Override
    public void onShowComplete() {
        if (this.splashHolder != null) {
            this.splashHolder.show();
        }
    }

    /**
     * Shows the active VIDEO3 controller with the given try-show listener.
     */
    @Override
    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (isCustomVideoRuleOn()) {
            if (video3Custom != null) {
                video3Custom.show(listener);
            }
        } else {
            if (video3Default != null) {
                video3Default.show(listener);
            }
        }
    }

    /**
     * Each rule predicate re-reads DAUAdzManager on every call, so controller selection follows
     * rule changes immediately.
     */
    private boolean isVideoRuleAOn() {
        return DAUAdzManager.getInstance().getVideoReqOpzRule() == 777;
    }

    private boolean isVideoRuleBOn() {
        return DAUAdzManager.getInstance().getVideoReqOpzRule() == 168;
    }

    /**
     * Two rule values select the rule-A interstitial: 777 and 666.
     */
    private boolean isInterRuleAOn() {
        return DAUAdzManager.getInstance().getInterReqOpzRule() == 777 || DAUAdzManager.getInstance().getInterReqOpzRule() == 666;
    }

    private boolean isInterRuleBOn() {
        return DAUAdzManager.getInstance().getInterReqOpzRule() == 168;
    }

    private boolean isCustomVideoRuleOn() {
        return DAUAdzManager.getInstance().getCustomVideoReqOpRule() == 777;
    }

    private boolean isInter4RuleOn() {
        return DAUAdzManager.getInstance().getInter4ReqOpzRule() == 777;
    }

    private boolean isGameInterRuleOn() {
        return DAUAdzManager.getInstance().getGameInterReqOpzRule() == 777;
    }

    /**
     * A null config counts as not union type 0, which is why callers can test it before reading
     * the config's fields.
     */
    private boolean isUnionTypeZero(DAUAdzBaseConfig adzConfig) {
        if (adzConfig == null) {
            return false;
        } else if (adzConfig.adzUnionType == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns early when requests are stopped for lack of network, and then nothing is
     * initialized. Otherwise the fast apps start here, and the full app set starts too only when
     * the delay parameter is empty or "0". For example, a value of "3" leaves the full set to
     * onClose.
     */
    @Override
    public void attachApplication(Application application) {
        if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            return;
        }
        initSdks(application, DAUAdsApp.getInstance().getFastAppsMap());
        String delayInitSDKTime = OnlineConfigParams.getOnlineConfigParams("badplatform_initsdk_delay");
        if (!TextUtils.isEmpty(delayInitSDKTime) && !"0".equals(delayInitSDKTime)) {
        } else {
            initSdks(application, DAUAdsApp.getInstance().getAppsMap());
        }

    }

    /**
     * Sets sdkDelayInited before any SDK work, so a later setConfigMap reloads banner1 whether or
     * not a delay was configured.
     */
    @Override
    public void onClose() {
        sdkDelayInited = true;
        String delayInitSDKTime = OnlineConfigParams.getOnlineConfigParams("badplatform_initsdk_delay");
        // SDKs held back in attachApplication are initialized here
        if (!TextUtils.isEmpty(delayInitSDKTime) && !"0".equals(delayInitSDKTime)) {
            initSdks(UserAppHelper.getApplication(), DAUAdsApp.getInstance().getAppsMap());
        }
    }

    /**
     * Starts, ahead of time, the SDKs whose apps report splashInitAdvance, using the splash config
     * at (2, 0). This covers both its distribution entries and its bidding entries. It does
     * nothing if the app map is null.
     */
    @Override
    public void initSdk(Application application) {
        DAUAdzBaseConfig adzBaseConfig = DAUAdzManager.getInstance().getSplashConfig(2, 0);
        HashMap<Integer, DAUAdsApp> adsApps = DAUAdsApp.getInstance().getAllApps();
        if (adsApps == null) {
            return;
        }
        if (adzBaseConfig != null && adzBaseConfig.adPlatDistribConfigs != null) {
            for (DAUAdPlatDistribConfig distribConfig : adzBaseConfig.adPlatDistribConfigs) {
                int platId = distribConfig.platId;
                // Ids above 10000 are divided by 100 with integer division before lookup. For
                // example, 12345 becomes 123, while 10000 itself is used as is.
                if (platId > 10000) {
                    platId = platId / 100;
                }
                if (adsApps.containsKey(platId)) {
                    DAUAdsApp adsApp = adsApps.get(platId);
                    if ((adsApp != null) && adsApp.splashInitAdvance()) {
                        adsApp.initAdsSdk(application, distribConfig.adIdVals);
                    }
                }
            }
        }
        if (adzBaseConfig != null && adzBaseConfig.bidPlatVirIds != null) {
            for (int i = 0; i < adzBaseConfig.bidPlatVirIds.size(); i++) {
                DAUBiddingConfig biddingConfig = adzBaseConfig.bidPlatVirIds.get(i);
                int platformId = biddingConfig.platformId;
                // Same id reduction for bidding entries. For example, 20099 becomes 200.
                if (platformId > 10000) {
                    platformId = platformId / 100;
                }
                if (adsApps.containsKey(platformId)) {
                    DAUAdsApp adsApp = adsApps.get(platformId);
                    if (adsApp != null && adsApp.splashInitAdvance()) {
                        adsApp.initAdsSdk(application, biddingConfig.adIdVals);
                    }
                }
            }
        }
    }

    /**
     * Shows the active INTERSTITAL controller with the listener; nothing happens if it has not
     * been created.
     */
    @Override
    public void startTryAd(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (isInterRuleAOn()) {
            if (interstitialA != null) {
                interstitialA.show(listener);
            }
        } else if (isInterRuleBOn()) {
            if (interstitialB != null) {
                interstitialB.show(listener);
            }
        } else {
            if (interstitialDefault != null) {
                interstitialDefault.show(listener);
            }
        }

    }

    /**
     * adzConfig must not be null. With no distributions and a listener, the listener gets a
     * failure and no controller is built. With a null listener, the controller is built even with
     * no distributions. Each successful call replaces splashHolder.
     */
    @Override
    public void showSplashAd(ViewGroup container, DAUSplashConfig adzConfig, Context context,
                             DAUSplashListener adsListener) {
        List<DAUAdPlatDistribConfig> distributions = adzConfig.adPlatDistribConfigs;
        if ((distributions == null || distributions.size() == 0) && adsListener != null) {
            adsListener.onReceiveAdFailed("服务器没有配置 splash");
            return;
        }
        this.splashHolder = new DAUSplashController(container, adzConfig, context, adsListener);
    }

    /**
     * Removes both splash controllers but keeps the references, so showHotSplash still calls show
     * on the removed hot splash.
     */
    @Override
    public void onAttach(Context context) {
        if (this.splashHolder != null) {
            this.splashHolder.remove();
        }
        if (this.splash != null) {
            this.splash.remove();
        }
    }

    /**
     * Pauses the held splash; onInitComplete resumes it.
     */
    @Override
    public void onSetup() {
        if (this.splashHolder != null) {
            this.splashHolder.pause();
        }
    }

    @Override
    public void onInitComplete() {
        if (this.splashHolder != null) {
            this.splashHolder.resume();
        }
    }

    /**
     * Reports a platform back event on the controller mapped from the code.
     */
    @Override
    public void setCountry(String adzCode) {
        DAUBaseController controller = getControllerByCode(adzCode);
        if (controller != null) {
            controller.reportPlatformBack();
        }
    }

    /**
     * Null for codes getControllerByCode does not map, or when the active controller has not been
     * created. Otherwise it returns that controller's second-price map for the adapter.
     */
    @Override
    public HashMap<String, Double> getSecondPrice(@NonNull DAUAdsAdapter adapter, @NonNull String adCode) {
        DAUBaseController controller = getControllerByCode(adCode);
        if (controller == null) {
            return null;
        }
        HashMap<String, Double> priceMap = controller.getIntVideoSecondPrice(adapter);
        return priceMap;
    }

    @Override
    public void reportCollaspBannerRequest() {
        if (this.banner2 != null) {
            this.banner2.reportPlatformRequest();
        }
    }

    @Override
    public void setPlacement(String adzCode) {
        DAUBaseController controller =  getControllerByCode(adzCode);
        if (controller != null) {
            controller.reportPlatformRequest();
        }
    }

    /**
     * Saves the revenue as an exploratory price on the mapped controller.
     */
    @Override
    public void onRevenue(String adCode, double revenue) {
        DAUBaseController controller = getControllerByCode(adCode);
        if (controller != null) {
            controller.saveExploratoryPrice(revenue);
        }
    }

    /**
     * Mirrors getControllerByCode but returns 0 instead of null. Unmapped codes, and active
     * controllers that have not been created, give a price of 0.
     */
    @Override
    public double getBestPrice(String adCode) {
        double price = 0;
        switch (adCode) {
            case "INTERSTITAL":
                if (isInterRuleAOn()) {
                    if (interstitialA != null) {
                        price = interstitialA.getBestCachePrice();
                    }
                } else if (isInterRuleBOn()) {
                    if (interstitialB != null) {
                        price = interstitialB.getBestCachePrice();
                    }
                } else {
                    if (interstitialDefault != null) {
                        price = interstitialDefault.getBestCachePrice();
                    }
                }
                break;
            case "INTERSTITAL5":
                if (isGameInterRuleOn()) {
                    if (interstitial5Rule != null) {
                        price = interstitial5Rule.getBestCachePrice();
                    }
                } else {
                    if (interstitial5Default != null) {
                        price = interstitial5Default.getBestCachePrice();
                    }
                }
                break;
            case "INTERSTITAL4":
                if (isInter4RuleOn()) {
                    if (interstitial4Rule != null) {
                        price = interstitial4Rule.getBestCachePrice();
                    }
                } else {
                    if (interstitial4Default != null) {
                        price = interstitial4Default.getBestCachePrice();
                    }
                }
                break;
            case "VIDEO":
                if (isVideoRuleAOn()) {
                    if (videoRuleA != null) {
                        price = videoRuleA.getBestCachePrice();
                    }
                } else if (isVideoRuleBOn()) {
                    if (videoRuleB != null) {
                        price = videoRuleB.getBestCachePrice();
                    }
                } else {
                    if (videoDefault != null) {
                        price = videoDefault.getBestCachePrice();
                    }
                }
                break;
            case "VIDEO3":
                if (isCustomVideoRuleOn()) {
                    if (video3Custom != null) {
                        price = video3Custom.getBestCachePrice();
                    }
                } else {
                    if (video3Default != null) {
                        price = video3Default.getBestCachePrice();
                    }
                }
                break;
        }
        return price;
    }

    /**
     * Shows the active INTERSTITAL5 controller.
     */
    @Override
    public void showGameTryAd(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (isGameInterRuleOn()) {
            if (interstitial5Rule != null) {
                interstitial5Rule.show(listener);
            }
        } else {
            if (interstitial5Default != null) {
                interstitial5Default.show(listener);
            }
        }
    }

    /**
     * Shows the active INTERSTITAL4 controller.
     */
    @Override
    public void showTryAd(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (isInter4RuleOn()) {
            if (interstitial4Rule != null) {
                interstitial4Rule.show(listener);
            }
        } else {
            if (interstitial4Default != null) {
                interstitial4Default.show(listener);
            }
        }
    }

    /**
     * Shows the active VIDEO controller.
     */
    @Override
    public void showTryAdOnce(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (isVideoRuleAOn()) {
            if (videoRuleA != null) {
                videoRuleA.show(listener);
            }
        } else if (isVideoRuleBOn()) {
            if (videoRuleB != null) {
                videoRuleB.show(listener);
            }
        } else {
            if (videoDefault != null) {
                videoDefault.show(listener);
            }
        }
    }

    /**
     * Loads the active VIDEO3 controller.
     */
    @Override
    public void onNetworkChange() {
        if (isCustomVideoRuleOn()) {
            if (video3Custom != null) {
                video3Custom.load();
            }
        } else {
            if (video3Default != null) {
                video3Default.load();
            }
        }
    }

    /**
     * Places banner1. Unlike the other banners, clientStrategie is used whole, with no last-digit
     * step: 1 is bottom with a margin, 2 is top below the status bar, and anything else, 11
     * included, is bottom with no margin.
     */
    @Override
    public void onRewardChange(int clientStrategie, boolean disableColl, int i2) {
        // values above the offset carry the bottom margin
        int collHeight = 0;
        // Values of i2 up to 10000 carry no margin. For example, i2 = 10240 with clientStrategie 1
        // gives a bottom margin of 240.
        if (i2 > bannerHeightOffset) {
            collHeight = i2 - bannerHeightOffset;
        }

        if (this.banner1 == null) {
            return;
        }
        clearBannerContainer();
        detachFromParent(banner1.getAdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int addRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        switch (clientStrategie) {
            case 1:
                params.setMargins(0, 0, 0, collHeight);
                break;
            case 2:
                addRule = RelativeLayout.ALIGN_PARENT_TOP;
                params.setMargins(0, statusBarHeight, 0, 0);
                break;
        }
        params.addRule(addRule, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // banner1 is shown with disableColl before its view is added to the container, the reverse
        // of the order in onCoinChange and onStatusChange.
        this.banner1.show(disableColl);

        if (bannerContainer != null && banner1.getAdView() != null) {
            bannerContainer.addView(banner1.getAdView(), params);
        }
    }

    /**
     * Loads banner1 directly; unlike setConfigMap, it does not wait for sdkDelayInited.
     */
    @Override
    public void loadBanner() {
        if (this.banner1 != null) {
            this.banner1.load();
        }
    }
}
