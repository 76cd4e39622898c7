/*
 * Requests and shows a Google Mobile Ads (AdMob) anchored adaptive banner through the base banner
 * adapter. startRequestAd checks the config, the Activity and SDK initialisation, then on the UI
 * thread builds a new AdView sized for the current orientation and starts loading it. startShowAd
 * later attaches that same view, reusing the pixel height saved during the request. The shared
 * bannerListener turns AdMob callbacks into the base class's notify calls. mRequestBack lets only
 * one load result through per request, and mHasBannerClick lets only one click through per loaded
 * ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.util.DisplayUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;

/**
 * @description google广告
 */
public class A4gBannerAdapter extends DAUBannerAdapter {

    private AdView mBanner = null; // 横幅广告
    private String mPid;
    private boolean mHasBannerClick = false;
    /**
     * Reset to false for each request; the first of onAdLoaded or onAdFailedToLoad sets it, so any
     * later load callback for that request is ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Pixel height of the chosen AdSize, set inside the posted request runnable and read by
     * startShowAd; it stays 0 until a request has run.
     */
    private int mBannerHeight;

    public static final int ADPLAT_ID = 807;
    public static final int ADPLAT_ID2 = 881;

    public A4gBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig,
                                DAUBannerCoreListener listener) {
        super(rootView, context, config, adPlatConfig, listener);
    }

    @Override
    public void onFinishClearCache() {
        // The view is detached from the layout before it is destroyed, so no destroyed AdView
        // stays in rootView.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }


    @Override
    public boolean startRequestAd() {

        log("广告开始");
        String[] values = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated values are required; any beyond the second are dropped, so
        // "a,b,c" gives mPid "a/b".
        if (values.length < 2) return false;
        mPid=values[0]+"/"+values[1];
        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) return false;
        // The cast assumes ctx is an Activity, since the load and the show are both posted with
        // runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        boolean isInit = AdmobInitManager.getInstance().isInit();
        // If the SDK is not yet initialised, initialisation is started and this attempt returns
        // false, so only a later request can load.
        if (!isInit) {
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        // Cleared before posting so the callbacks of this new load are accepted.
        mRequestBack = false;
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mBanner = new AdView(ctx);
                mBanner.setAdUnitId(mPid);
                AdSize adSize=null;
                int orientation = ctx.getResources().getConfiguration().orientation;
                // Portrait sizes the ad from the capped screen width; landscape uses a fixed
                // 360dp, matching the 360dp layout width in startShowAd.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                     int screenWidth = DisplayUtil.getScreenWidth(ctx);
                    adSize=getAdSize(screenWidth);
                } else {//横屏,宽度360dp
                    adSize=AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                mBannerHeight=adSize.getHeightInPixels(ctx);
                DAULogger.LogDByDebug("initBanner mBannerHeight ： " + mBannerHeight);
            }
        });
        // True only means the load was posted; success or failure arrives later through
        // bannerListener.
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mBanner is null if no request has built it yet or after onFinishClearCache.
                if (mBanner == null) {
                    return;
                }

                RelativeLayout.LayoutParams layoutParams;
                int orientation = ctx.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    layoutParams= new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
                } else {//横屏,宽度360dp
                    int bannerWidth=DisplayUtil.dpToPx(ctx,360.0F);
                    layoutParams= new RelativeLayout.LayoutParams(bannerWidth, mBannerHeight);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
                addAdView(mBanner,layoutParams);
            }
        });
    }

    private AdSize getAdSize(int screenWidth) {
        // Ad width in dp: the screen width in pixels, capped at 1536, divided by the density.
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidthPixels = screenWidth > 1536 ? 1536 : screenWidth;
        // Example: screenWidth 1080 at density 2.75 gives 392dp; screenWidth 1600 at density 2.0
        // is capped to 1536 and gives 768dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    private AdRequest getRequest(Context ctx){
        return AdmobManager.getInstance().getRequest(ctx, null, mPid);
    }

    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // Clicks and opens share this flag, so a tap that fires both is reported once until
            // the next onAdLoaded resets it.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("FailedToLoad = " + errorCode.getCode()+" "+errorCode.getMessage());
            notifyRequestAdFail(errorCode.getCode(), errorCode.getMessage());
        }


        @Override
        public void onAdImpression() {
            log("onAdImpression ");
            // Every impression callback is forwarded, with no once-per-load guard.
            notifyShowAd();
        }

        @Override
        public void onAdLoaded() {
            // Ignores a load that finishes after onFinishClearCache has destroyed the banner.
            if (mBanner == null) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("Loaded");
            // Reset so the newly loaded ad can report its own click.
            mHasBannerClick = false;
            //获取CreativeId
            if (mBanner.getResponseInfo() != null) {
                String creativeId = mBanner.getResponseInfo().getResponseId();
                log("creativeId:"+creativeId);
                // The response id from ResponseInfo is what gets recorded as the creative id.
                setCreativeId(creativeId);
            }
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    private void log(String msg) {
        // Prefixing the platform id lets log lines tell the two AdMob platform ids apart.
        String tag = adPlatConfig.platId + "------A4g Banner ";
        DAULogger.LogDByDebug(tag + msg);
    }

}
