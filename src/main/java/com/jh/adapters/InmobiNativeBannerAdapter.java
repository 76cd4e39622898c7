/*
 * Shows an InMobi native ad as a banner. startRequestAd parses the account and placement from the
 * config and, once the SDK is initialised, creates and loads an InMobiNative on the UI thread. The
 * listener reports success, and when bidding it also requires a positive bid. startShowAd builds a
 * NativeBannerView from either the SDK's primary view or the icon URL, centers it in rootView and
 * routes its clicks to the SDK. onFinishClearCache drops the listener, detaches the view and
 * destroys the native ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

import java.util.Map;

/**
 * The InMobiNative, the listener and the rendered NativeBannerView are shared between the request,
 * show and cleanup paths.
 */
public class InmobiNativeBannerAdapter extends DAUBannerAdapter {

    public static final int ADPLAT_ID = 107;
    public static final int ADPLAT_C2S_ID = 867;
    private Long mPid;
    private InMobiNative inMobiNative;
    private NativeBannerView nativeBannerView;

    /**
     * This field is set to null by onFinishClearCache, and the request runnable checks it, so
     * after a clear no new native ad is created.
     */
    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener(){
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative,adMetaInfo);
            log(" onAdLoadSucceeded ");

            // The creative id is only recorded when meta info is present.
            if(adMetaInfo != null){
                String creativeId = adMetaInfo.getCreativeID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            if(isBidding()){
                // When bidding, a missing or non-positive bid turns the load into a failure with
                // code -999. A positive bid is divided by 1000, so 3000 is reported as 3.
                if(adMetaInfo != null && adMetaInfo.getBid() > 0){
                    double bidding = adMetaInfo.getBid()/1000;
                    log("ecpm:" + bidding);
                    notifyRequestAdSuccess(bidding);
                }else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            }else {
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus status) {
            super.onAdLoadFailed(inMobiNative,status);
            log("onAdLoadFailed: " + status.getMessage() + " " + status.getStatusCode());
            // The enum ordinal of InMobi's status code is reported as the failure code.
            notifyRequestAdFail(status.getStatusCode().ordinal(),status.getMessage());
        }

        @Override
        public void onAdImpression(@NonNull InMobiNative inMobiNative) {
            super.onAdImpression(inMobiNative);
            log("onAdImpressed");
            notifyShowAd();
        }

        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
            super.onAdFullScreenDismissed(inMobiNative);
            log("onAdFullScreenDismissed");
            // Dismissing the full-screen view only notifies the close; the banner and the native
            // ad stay in place.
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
            log("onAdFetchSuccessful: ");
        }
    };

    public InmobiNativeBannerAdapter(ViewGroup rootView, final Context ctx, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        super(rootView, ctx, config, adPlatConfig, coreListener);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        try{
            // Detaches the banner from whatever parent it currently has, not only from rootView.
            if(nativeBannerView != null && nativeBannerView.getParent() != null){
                ((ViewGroup)nativeBannerView.getParent()).removeView(nativeBannerView);
            }
            if (inMobiNative != null) {
                inMobiNative.destroy();
                inMobiNative = null;
            }
        }catch (Exception e){}
    }

    @Override
    public void onPause() {
        log("onPause");
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    @Override
    public void receiveBidResult(boolean isBidSuccess, double sdkPrice, String sdkBidId, Map<String, Object> extra) {
        super.receiveBidResult(isBidSuccess, sdkPrice, sdkBidId, extra);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Same "account,placement" format as the config; fewer than two fields returns false.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 2) return false;
        String mAccuout = keys[0];
        mPid = ConfigParser.parseLongOrDefault(keys[1], 0L);
        log("pid : "+mPid);
        // Only a null placement is rejected here, together with an empty account or an unusable
        // activity.
        if (TextUtils.isEmpty(mAccuout) || mPid == null || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        InmobiInitManager mInitManager = InmobiInitManager.getInstance();
        // Initialisation is started by the first request, which fails; later requests go ahead
        // only once isInit is true.
        if (!mInitManager.isInit()) {
            mInitManager.initSDK(ctx, mAccuout, null);
            return false;
        }
        log("start request");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-checks the context and the listener on the UI thread, because cleanup may
                // have run between posting and executing this runnable.
                if(ctx != null && nativeAdEventListener != null){
                    //创建InMobiNative，传递placementId，广告回调监听器
                    inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                    //调用load()方法来获取广告
                    inMobiNative.load();
                }
            }
        });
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
                // A title and a description are both required before anything is rendered.
                if (inMobiNative == null || TextUtils.isEmpty(inMobiNative.getAdTitle()) || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    return;
                }
                render(ctx, inMobiNative);
            }
        });
    }

    private void render(Context ctx, InMobiNative inMobiNative) {
        RelativeLayout bannerView = new RelativeLayout(ctx);
        // Asks for the primary view at 100 dp wide, the same width that is later given as the
        // media width.
        View primaryView = inMobiNative.getPrimaryViewOfWidth(ctx, bannerView, bannerView, DisplayUtil.dpToPx(ctx, 100.0F));
        log("getAdIconUrl "+inMobiNative.getAdIconUrl());
        // Prefers the SDK's primary view with render type 1. It falls back to the icon URL with
        // render type 0, and with neither it reports a failure.
        if(primaryView != null){
            nativeBannerView = new NativeBannerView.Builder().setRenderType(1)
                    .setNativeAdLayout(bannerView)
                    .setMediaView(primaryView)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(DisplayUtil.dpToPx(ctx, 100.0F))
                    .setFixType(1)
                    .build(ctx);
        }else if(!TextUtils.isEmpty(inMobiNative.getAdIconUrl())){
            nativeBannerView = new NativeBannerView.Builder()
                    .setRenderType(0)
                    .setNativeAdLayout(bannerView)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaUrl(inMobiNative.getAdIconUrl())
                    .build(ctx);
        }else {
            // A missing creative at show time is reported through the request-failure callback
            // with code -999.
            notifyRequestAdFail(-999, " bannerView null");
            return;
        }

        // On success the banner replaces everything in rootView; on failure the render error
        // message becomes the failure reason.
        nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView bannerView) {
                if(rootView != null && bannerView != null){
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    // Removes any previous banner first, so the root holds exactly one centered
                    // banner.
                    rootView.removeAllViews();
                    rootView.addView(bannerView, rl);
                    // A click anywhere on the banner reports the click to the SDK and opens the
                    // landing page; the host is then notified through onAdClicked.
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log(" adContainer onClick ");
                            if (inMobiNative != null) {
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenderFail(String preload) {
                notifyRequestAdFail(-999, preload);
            }
        });
    }

    private void log(String msg) {
        // The log tag includes the platform id and marks bidding instances as C2S.
        String tag = isBidding()?adPlatConfig.platId + "------Inmobi C2S Native Banner ":adPlatConfig.platId + "------Inmobi Native Banner ";
        DAULogger.LogDByDebug(tag + msg);
    }
}
