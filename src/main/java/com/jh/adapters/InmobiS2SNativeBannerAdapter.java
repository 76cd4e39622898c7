/*
 * Serves InMobi native ads as banners through server-to-server bidding. preLoadBid builds a bid
 * request carrying an SDK token, and onBidResult keeps the returned payload and price.
 * startRequestAd loads that payload into an InMobiNative on the UI thread, and startShowAd renders
 * the loaded ad into a NativeBannerView placed in rootView. The fields resultBidder, mPayload,
 * inMobiNative and nativeBannerView carry state between these steps, so onBidResult must run
 * before startRequestAd, and startRequestAd must have created inMobiNative before startShowAd. SDK
 * listener callbacks become the base class notify calls.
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
import com.inmobi.sdk.InMobiSdk;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

import java.util.HashMap;
import java.util.Map;

public class InmobiS2SNativeBannerAdapter extends DAUBannerAdapter {

    public final static int ADPLAT_S2S_ID = 332;

    /**
     * Bid response from the last auction; it stays null until onBidResult runs, and
     * receiveBidResult forwards nothing while it is null.
     */
    private ResultBidder resultBidder;
    /**
     * Payload from the bid response; startRequestAd hands its bytes to the SDK and makes no load
     * call when it is null or empty.
     */
    private String mPayload;

    /**
     * SDK ad object created on the UI thread by startRequestAd; pause, resume and cache clearing
     * are skipped while it is null.
     */
    private InMobiNative inMobiNative;
    /**
     * Banner view built by render; onFinishClearCache detaches it from whatever parent it was
     * added to.
     */
    private NativeBannerView nativeBannerView;

    public InmobiS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener adListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public void onBidResult(ResultBidder bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Detaches the view first, then destroys the SDK object and nulls it so later pause and
        // resume calls do nothing; any exception is swallowed.
        try {
            if (nativeBannerView != null && nativeBannerView.getParent() != null) {
                ((ViewGroup) nativeBannerView.getParent()).removeView(nativeBannerView);
            }
            if (inMobiNative != null) {
                inMobiNative.destroy();
                inMobiNative = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        // Forwarded only once startRequestAd has created the SDK object.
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
    public void receiveBidResult(boolean isWinner, double outPrice, String lossReason, Map<String, Object> map) {
        super.receiveBidResult(isWinner, outPrice, lossReason, map);
        // Without a stored bid response there are no win or loss URLs, so only the base class
        // learns the outcome.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), outPrice, lossReason);
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");

        // Assumes ctx is an Activity; a finishing Activity produces no bid.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        String appid = adPlatConfig.adIdVals;
        // adIdVals holds the app id and placement id separated by a comma: "abc,123" gives app id
        // "abc" and placement "123", while a value with no comma gives no bid.
        String[] params = appid.split(",");
        if (params.length < 2) {
            return null;
        }
        String placeId = params[1];
        // If the SDK is not yet initialised, this only starts initialisation and returns null, so
        // this round yields no bid and a later preLoadBid call is needed after init.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(ctx, params[0], null);
            return null;
        }
        // The token is requested with the same extras that startRequestAd later attaches to the ad
        // object.
        String token = InMobiSdk.getToken(getExtras(), "");
        return new Bidder().setAppId(params[0])
                .setPlacementId(placeId)//广告位id
                .setPlatId(ConfigParser.formatValue(3))//类型
                .setAdzTag(ConfigParser.formatValue(adPlatConfig.platId))//归属平台
                .setInstl(0)
                .setToken(token)//s2s token
                .setMaterialType(2)
                .setzKey(adzConfig.adzCode) //广告源的adzCode
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Returning false tells the caller that no request was started.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        final String appId;
        final String unitid;
        String appid = adPlatConfig.adIdVals;
        String[] params = appid.split(",");
        if (params.length >= 2) {
            appId = params[0];
            unitid = params[1];
        } else {
            return false;
        }
        log(" unitid: " + unitid);

        // Also rejects an empty part, for example ",123" splits into "" and "123".
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The placement string becomes the long id the SDK constructor takes. Creation and
                // loading happen on the UI thread, so startRequestAd returns true before any
                // result, and the outcome arrives only through this listener.
                long placementId = ConfigParser.parseLongId(unitid);
                inMobiNative = new InMobiNative(ctx, placementId, new NativeAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        //回调AdInfo 作为素材校验的标识，
                        if (adMetaInfo != null) {
                            // The creative id is stored before success is reported, so it is
                            // already set when notifyRequestAdSuccess runs.
                            String creativeId = adMetaInfo.getCreativeID();
                            log("creativeId:" + creativeId);
                            setCreativeId(creativeId);
                        }
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
                        // The failure code passed on is the ordinal of the SDK status enum, not a
                        // numeric code taken from the SDK.
                        notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                        // Fetch success is only logged; the request counts as succeeded on
                        // onAdLoadSucceeded.
                        log("onAdFetchSuccessful: ");
                    }

                    @Override
                    public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
                        log("onAdFullScreenDismissed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                        log("onAdImpressed");
                        // The banner is marked shown by the SDK impression callback, not by the
                        // render in startShowAd.
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                        log("onAdClicked");
                        notifyClickAd();
                    }

                });
                Map<String, String> map = getExtras();
                inMobiNative.setExtras(map);
                log("banner load ");
                // A load happens only with a payload from onBidResult; without one startRequestAd
                // has already returned false.
                if (inMobiNative != null && !TextUtils.isEmpty(mPayload))
                    inMobiNative.load(mPayload.getBytes());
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

                // An ad missing its title or description is not rendered, and no failure is
                // reported from here.
                if (inMobiNative == null || TextUtils.isEmpty(inMobiNative.getAdTitle()) || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    return;
                }
                render(ctx, inMobiNative);
            }
        });
    }

    private void log(String msg) {
        // Every message is prefixed with the platform id and an adapter label before going to the
        // debug logger.
        String tag = adPlatConfig.platId + "------Inmobi S2S NativeBanner ";
        DAULogger.LogDByDebug(tag + msg);
    }

    private Map<String, String> getExtras(){
        // A fresh map is built on every call, so the token request and the ad object receive
        // identical pairs.
        Map<String, String> extras = new HashMap<>();
        extras.put("tp", "c_adv");
        extras.put("tp-ver", ConfigParser.formatValue(2.73));
        return extras;
    }

    private void render(Context context, InMobiNative inMobiNative) {

        // The same layout serves as container and parent for the primary view and is later handed
        // to the banner builder.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        //确定视频控件的容器宽度
        View adView = inMobiNative.getPrimaryViewOfWidth(context, relativeLayout, relativeLayout, DisplayUtil.dpToPx(context, 100.0F));

        log("getAdIconUrl " + inMobiNative.getAdIconUrl());
        //视频控件拿到了，所以调用的是渲染视频的逻辑
        if (adView != null) {
            // With a primary view available, the banner is built around it as the media view, at
            // the same 100 dp width used to request it.
            nativeBannerView = new NativeBannerView.Builder()
                    .setRenderType(1)
                    .setNativeAdLayout(relativeLayout)
                    .setMediaView(adView)                  //传入渲染要使用的容器
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(DisplayUtil.dpToPx(context, 100.0F))  //传入视频控件宽度
                    .setFixType(1)
                    .build(context);
        } else {
            // Without a primary view, the banner falls back to the icon image; if there is no icon
            // URL either, the request is reported failed with -999 and nothing is built.
            if (TextUtils.isEmpty(inMobiNative.getAdIconUrl())) {
                notifyRequestAdFail(-999, " bannerView null");
                return;
            }
            nativeBannerView = new NativeBannerView.Builder()
                    .setRenderType(0)
                    .setNativeAdLayout(relativeLayout)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaUrl(inMobiNative.getAdIconUrl())
                    .build(context);
        }

        nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView adContainer) {
                // On success the container replaces all of rootView's children, centred at its
                // wrapped size; with a null rootView the ad is never attached.
                if (rootView != null && adContainer != null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rootView.removeAllViews();
                    rootView.addView(adContainer, lp);
                    // Taps on the container go to the ad object passed into render, which reports
                    // the click and opens the landing page.
                    adContainer.setOnClickListener(new View.OnClickListener() {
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
            public void onRenderFail(String reason) {

                // Render failures are reported as request failures with code -999 and the
                // renderer's reason.
                notifyRequestAdFail(-999, reason);
            }
        });
    }
}
