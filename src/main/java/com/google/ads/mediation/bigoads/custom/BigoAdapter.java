/*
 * Serves a Bigo native ad as an AdMob mediation banner. It initializes the Bigo SDK from the app
 * id in the server parameter, loads a native ad for the configured slot, renders it into a
 * NativeBannerView and hands that view to AdMob. Loading is callback-driven: the Bigo load
 * listener stores the ad, attaches an interaction listener, then renders. Only a successful render
 * calls AdMob's onSuccess, and the banner callback it returns receives the later click, impression
 * and close events. Load, render, click and impression outcomes are also sent to ReportManager,
 * keyed by the banner id and union id.
 */
package com.google.ads.mediation.bigoads.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.util.DisplayUtil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.jh.adapters.AppBaseInitManager;
import com.jh.adapters.BigoInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.VideoController;

@Keep
public class BigoAdapter extends Adapter implements MediationBannerAd {
    /**
     * Context of the current banner request; the views built in onAdLoaded and the dp-to-pixel
     * conversion use it.
     */
    private Context mContext;

    /**
     * Full "appId-placementId" parameter string of the current request, used both as the Bigo slot
     * id and as the key for every report.
     */
    private String bannerId;
    /**
     * Read from the mediation extras under "admobUnionId"; passed alongside bannerId to each
     * report call.
     */
    private String bannerUnionId;
    private NativeAd mNativeAd;
    /**
     * Creative id of the last loaded ad; empty until onAdLoaded sets it, and sent with the show,
     * click and success reports.
     */
    private String creativeId = "";

    /**
     * Kept from loadBannerAd so the asynchronous listeners can report failure or success for that
     * request.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;

    /**
     * Rendered banner returned by getView; stays null until a render succeeds.
     */
    private NativeBannerView mNativeBannerView;

    /**
     * Returned by AdMob's onSuccess and null before that, which is why each interaction handler
     * checks it before forwarding.
     */
    private MediationBannerAdCallback bannerAdCallback;

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        String string = BigoAdSdk.getSDKVersionName();
        // Uses the first three dot-separated parts, so "4.2.0" becomes 4.2.0; a name with fewer
        // than three parts falls back to 0.0.0.
        String[] splits = string.split("\\.");
        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        String string = "5.5.1.0";//major.minor.micro.revision
        String[] splits = string.split("\\.");

        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100
                    + Integer.parseInt(splits[3]);
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @Override
    public View getView() {
        log(" getView mNativeBannerView " + mNativeBannerView);
        return mNativeBannerView;
    }

    @Override
    public void initialize(@NonNull Context context,
                           @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> mediationConfigurations) {

        String parameter = "";
        // Takes the first non-null configuration whose "parameter" is non-empty; later
        // configurations are ignored once one is found.
        for (MediationConfiguration configuration : mediationConfigurations) {
            if(configuration == null){
                continue;
            }
            Bundle serverParameters = configuration.getServerParameters();
            parameter = serverParameters.getString("parameter");
            if(!TextUtils.isEmpty(parameter)){
                break;
            }
        }

        log(" initialize parameter " + parameter);

        // The parameter must split on "-" into at least two parts, though only the first part, the
        // app id, is needed to initialize.
        if(TextUtils.isEmpty(parameter) || (parameter.split("-").length < 2)){

            log(" initialize failure ");
            initializationCompleteCallback.onInitializationFailed("no ids");
            return;
        }

        String[] split = parameter.split("-");
        String appId = split[0];

        // Initialization completes through this listener, which alone tells AdMob the outcome; the
        // failure message passed on is empty.
        BigoInitManager.getInstance().initSDK(context, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" initialize onInitSucceed ");
                initializationCompleteCallback.onInitializationSucceeded();
            }

            @Override
            public void onInitFail(Object o) {
                log(" initialize onInitFail ");
                initializationCompleteCallback.onInitializationFailed("");
            }
        });

    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {

        this.mediationAdLoadCallback = mediationAdLoadCallback;
        mContext = mediationBannerAdConfiguration.getContext();

        /*
        Format：your AppID-your PlacementID

         */

        Bundle serverParameters = mediationBannerAdConfiguration.getServerParameters();
        String param = serverParameters.getString("parameter");
        log(" loadBannerAd param " + param);

        // Both the app id and the placement id must be non-empty: "123-456" passes, "123-" fails
        // because split drops the trailing empty part, and "-456" fails on the empty first part;
        // each failure uses error code 0.
        if(TextUtils.isEmpty(param)
                || (param.split("-").length < 2)
                || TextUtils.isEmpty(param.split("-")[0])
                || TextUtils.isEmpty(param.split("-")[1])
        ){
            mediationAdLoadCallback.onFailure(new AdError(0, "id Failed", "id Failed"));
            return;
        }

        String[] split = param.split("-");
        String appId = split[0];
        // If the SDK is not ready yet, this request fails at once, but initialization is started
        // with no listener so a later request can find it ready.
        if(!BigoInitManager.getInstance().isInit()){
            BigoInitManager.getInstance().initSDK(mContext, appId, null);
            mediationAdLoadCallback.onFailure(new AdError(0, "no Init", "no Init"));
            return;
        }

        bannerId = param;

        bannerUnionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");

        // The slot id is the whole parameter string, app id included.
        NativeAdRequest request = new NativeAdRequest.Builder()
                .withSlotId(bannerId)
                .build();

        NativeAdLoader nativeAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<NativeAd>() {
                    @Override
                    public void onError(@NonNull sg.bigo.ads.api.AdError adError) {
                        log(" onError getMessage " + adError.getMessage() + " getCode " + adError.getCode());

                        String message = TextUtils.isEmpty(adError.getMessage()) ? "" : adError.getMessage();
                        // Load errors are reported with the fixed code -999, and a null or empty
                        // SDK message becomes an empty string.
                        ReportManager.getInstance().reportRequestAdError(bannerId,
                                -999, message, bannerUnionId);

                        if (null != BigoAdapter.this.mediationAdLoadCallback) {
                            BigoAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0, message, message));
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull NativeAd nativeAd) {
                        log(" onAdLoaded nativeAd " + nativeAd);
                        // creativeId and mNativeAd are set before the interaction listener and the
                        // render, so later reports and the render callback can read them.
                        BigoAdapter.this.creativeId = nativeAd.getCreativeId();

                        //get mNativeAd
                        BigoAdapter.this.mNativeAd = nativeAd;
                        // Clicks and impressions are always sent to ReportManager but reach AdMob
                        // only once onSuccess has supplied bannerAdCallback; opened and error
                        // events are only logged.
                        mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                log("onAdClicked");

                                ReportManager.getInstance().reportClickAd(bannerId, creativeId, bannerUnionId);

                                if (bannerAdCallback != null) {
                                    bannerAdCallback.reportAdClicked();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                log("onAdImpression");

                                log(" banner onDisplayed ");

                                ReportManager.getInstance().reportShowAd(bannerId, creativeId, bannerUnionId);

                                if (bannerAdCallback != null) {
                                    bannerAdCallback.reportAdImpression();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                log("onAdClosed");

                                if (bannerAdCallback != null) {
                                    bannerAdCallback.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdError(@NonNull sg.bigo.ads.api.AdError adError) {
                                log("onAdError getMessage：" + adError.getMessage() + " adError getCode " + adError.getCode());
                            }

                            @Override
                            public void onAdOpened() {
                                log("onAdOpened");

                            }

                        });

                        // These views are created here and captured by the render callback, which
                        // registers the same instances with the ad.
                        RelativeLayout nativeAdView = new RelativeLayout(mContext);
                        MediaView mediaView = new MediaView(mContext);
                        TextView titleView = new TextView(mContext);
                        titleView.setTag(Integer.valueOf(2));
                        TextView descView = new TextView(mContext);
                        descView.setTag(Integer.valueOf(6));
                        TextView ctaView = new TextView(mContext);
                        ctaView.setTag(Integer.valueOf(7));

                        log("getCreativeType " + mNativeAd.getCreativeType());
                        log("getTitle " + mNativeAd.getTitle());
                        log("getDescription " + mNativeAd.getDescription());
                        log("getCallToAction " + mNativeAd.getCallToAction());
                        log("getAdvertiser " + mNativeAd.getAdvertiser());
                        log("getWarning " + mNativeAd.getWarning());
                        log("hasIcon " + mNativeAd.hasIcon());
                        log("getMediaContentAspectRatio " + mNativeAd.getMediaContentAspectRatio());

                        // An empty description falls back to the title and an empty call-to-action
                        // to "install"; the media width is 100 dp converted to pixels for this
                        // context.
                        new NativeBannerView.Builder().setRenderType(1)
                                .setNativeAdLayout(nativeAdView)
                                .setMediaView(mediaView)
                                .setTitle(mNativeAd.getTitle())
                                .setTitleView(titleView)
                                .setDesc(TextUtils.isEmpty(mNativeAd.getDescription()) ?
                                        mNativeAd.getTitle() : mNativeAd.getDescription())
                                .setDescView(descView)
                                .setCtaText(TextUtils.isEmpty(mNativeAd.getCallToAction()) ?
                                        "install" : mNativeAd.getCallToAction())
                                .setActionView(ctaView)
                                .setMediaLayoutType(2)
                                .setFixType(1)
                                .setMediaW(DisplayUtil.dpToPx(mContext, 100.0F))
                                .build(mContext)
                                .render(new NativeBannerView.OnRenderCallback() {
                                    @Override
                                    public void onRenderFail(String error) {
                                        log("render fail");

                                        ReportManager.getInstance().reportRequestAdError(bannerId,
                                                -999, error, bannerUnionId);

                                        // A render failure is reported like a load error with code
                                        // -999, then the AdMob request fails with the render
                                        // message.
                                        if (null != BigoAdapter.this.mediationAdLoadCallback) {
                                            BigoAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0, error, error));
                                        }

                                    }

                                    @Override
                                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                                        // Stored before onSuccess so getView already returns the
                                        // rendered banner when AdMob asks for it.
                                        mNativeBannerView = nativeBannerView;

                                        // Title, description and call-to-action become the
                                        // clickable views; the container and media view are passed
                                        // separately to registerViewForInteraction.
                                        List<View> clickViews = new ArrayList<>();
                                        clickViews.add(titleView);
                                        clickViews.add(descView);
                                        clickViews.add(ctaView);

                                        mNativeAd.registerViewForInteraction(nativeAdView, mediaView, null, null, clickViews);

                                        VideoController videoController = mNativeAd.getVideoController();
                                        // Video creatives are muted; when no controller is
                                        // returned, this step is skipped.
                                        if (videoController != null) {
                                            videoController.mute(true);
                                        }

                                        ReportManager.getInstance().reportRequestAdScucess(bannerId, creativeId, bannerUnionId);

                                        // AdMob's success call returns the callback used for later
                                        // click, impression and close events.
                                        bannerAdCallback = BigoAdapter.this.mediationAdLoadCallback.onSuccess(BigoAdapter.this);

                                    }
                                });

                    }
                }).build();

        nativeAdLoader.loadAd(request);

        // The request report is sent right after loadAd is called, for the same bannerId and union
        // id.
        ReportManager.getInstance().reportRequestAd(bannerId, bannerUnionId);

        log(" loadBannerAd bannerId " + bannerId + " bannerUnionId " + bannerUnionId);

    }

    public void log(@NonNull String msg) {
        // Prefixes the instance hash code so messages from different adapter instances can be told
        // apart.
        DAULogger.LogDByAdMobDebug(hashCode() + " CustomEventBanner BigoAdapter " + msg);

    }

}
