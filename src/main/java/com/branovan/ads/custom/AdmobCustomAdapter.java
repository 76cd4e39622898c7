/*
 * Serves a Google Mobile Ads banner slot by loading a native ad and drawing it through a
 * NativeBannerView. initialize takes the custom-event server parameter and, if it has at least two
 * comma-separated fields, starts the SDK through AdmobInitManager. loadBannerAd checks its own
 * parameter and the SDK's init state, then builds an AdLoader for the first two fields. A loaded
 * ad that has a headline, call to action and images is bound to a NativeAdView and rendered. Load
 * success is reported only once rendering succeeds, handing this adapter back as the
 * MediationBannerAd whose getView returns the rendered view. Listener events go to ReportManager
 * and to the callback returned by onSuccess.
 */
package com.branovan.ads.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.util.VersionInfo2;
import app.util.VersionInfoProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobManager;
import com.jh.adapters.AppBaseInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

import java.util.List;

/**
 * All instance fields hold the state of the latest load, and each loadBannerAd call overwrites
 * them.
 */
@Keep
public class AdmobCustomAdapter extends Adapter implements MediationBannerAd {

    /**
     * Null until onRenderSuccess stores what onSuccess returns, so click, close and impression
     * events before then reach ReportManager only.
     */
    private MediationBannerAdCallback bannerAdCallback;
    /**
     * Kept so the render callbacks and onAdFailedToLoad can report the result of the load that
     * started them.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;

    private Context mContext;
    /**
     * The first two comma-separated fields of the server parameter joined again, e.g. "a,b,c"
     * gives "a,b"; used as the AdLoader ad unit id and as the report key.
     */
    private String bannerId;
    private NativeAd mNativeAd;
    /**
     * Read from the mediation extras under "admobUnionId"; it is null when the extras lack that
     * key.
     */
    private String bannerUnionId;
    /**
     * Null until a native ad is built; replaced by the view passed to onRenderSuccess.
     */
    private NativeBannerView nativeBannerView;
    /**
     * Set to the response id of a loaded ad that carries ResponseInfo; otherwise it keeps its
     * previous value, starting at "".
     */
    private String creativeId = "";

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        // Copies the major, minor and micro parts of the running Mobile Ads SDK version.
        com.google.android.gms.ads.VersionInfo sdkVersion = MobileAds.getVersion();
        return new VersionInfo(sdkVersion.getMajorVersion(), sdkVersion.getMinorVersion(), sdkVersion.getMicroVersion());
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        // The adapter's own version comes from VersionInfoProvider, not from the SDK.
        app.util.VersionInfo2 version = VersionInfoProvider.getInstance().getVersion();
        return new VersionInfo(version.getMajor(), version.getMinor(), version.getMicro());
    }

    @NonNull
    @Override
    public View getView() {
        // Returns null if called before a native ad has been built.
        log(" getView nativeBannerView " + nativeBannerView);
        return nativeBannerView;
    }

    @Override
    public void initialize(
            @NonNull Context context,
            @NonNull InitializationCompleteCallback initializationCompleteCallback,
            @NonNull List<MediationConfiguration> list) {

        // Takes the parameter of the first non-null configuration whose value is non-empty; if
        // none has one, the last value read is kept, or "" for an empty list.
        String parame = "";
        for (MediationConfiguration configuration : list) {
            if (configuration == null) {
                continue;
            }

            parame = configuration.getServerParameters().getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD);
            if (!TextUtils.isEmpty(parame)) {
                break;
            }
        }
        log(" initialize parameter " + parame);
        // At least two fields are needed; String.split drops trailing empty strings, so "a," gives
        // one field and fails, while "a,b" passes.
        if (TextUtils.isEmpty(parame) || parame.split(",").length < 2) {
            log(" initialize failure ");
            initializationCompleteCallback.onInitializationFailed("no ids");
            return;
        }

        // The result is reported later, from the init listener, not before this method returns.
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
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
    public void loadBannerAd(
            @NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {

        // Stored before any early return so every failure path and later listener can use it.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        mContext = mediationBannerAdConfiguration.getContext();
        String param = mediationBannerAdConfiguration.getServerParameters().getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD);
        log(" loadBannerAd param " + param);
        // Stricter than initialize: both leading fields must be non-empty, so ",b" splits into ""
        // and "b" and is rejected.
        if (TextUtils.isEmpty(param) || param.split(",").length < 2 || TextUtils.isEmpty(param.split(",")[0]) || TextUtils.isEmpty(param.split(",")[1])) {
            mediationAdLoadCallback.onFailure(new AdError(0, "id Failed", "id Failed"));
            return;
        }

        String[] strings = param.split(",");
        // When the SDK is not yet set up, init is started with no listener and this load fails at
        // once; it is not retried here.
        if (!AdmobInitManager.getInstance().isInit()) {
            AdmobInitManager.getInstance().initSDK(mContext, "", null);
            mediationAdLoadCallback.onFailure(new AdError(0, "no Init", "no Init"));

            return;
        }

        this.bannerId = strings[0] + "," + strings[1];
        this.bannerUnionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");

        // Video in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        AdLoader.Builder builder = new AdLoader.Builder(mContext, this.bannerId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                log("onNativeAdLoaded");
                log("requestNativeAds unifiedNativeAd " + unifiedNativeAd.hashCode());
                log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
                log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
                log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
                log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
                log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

                // An ad missing a headline, a call to action or images is dropped here and
                // reported to the load callback as a failure.
                if (unifiedNativeAd.getHeadline() == null) {
                    log("requestNativeAds unifiedNativeAd.getHeadline() is null");
                    mediationAdLoadCallback.onFailure(new AdError(0, "no headline", "no headline"));
                    return;
                }

                if (unifiedNativeAd.getCallToAction() == null) {
                    log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
                    mediationAdLoadCallback.onFailure(new AdError(0, "no call to action", "no call to action"));
                    return;
                }

                if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().isEmpty()) {
                    log("requestNativeAds unifiedNativeAd.getImages() is null");
                    mediationAdLoadCallback.onFailure(new AdError(0, "no images", "no images"));
                    return;
                }
                log("requestNativeAds success");
                // Stored only after the checks above, so mNativeAd always has a headline, call to
                // action and at least one image.
                mNativeAd = unifiedNativeAd;

                // Without ResponseInfo, creativeId keeps the value from an earlier load.
                if (unifiedNativeAd.getResponseInfo() != null) {
                    ResponseInfo responseInfo = unifiedNativeAd.getResponseInfo();
                    creativeId = responseInfo.getResponseId();
                    log("creativeId:" + creativeId);
                }

                // The media, headline, body and call-to-action views are registered on the
                // NativeAdView before setNativeAd, so the ad is bound to these views.
                NativeAdView nativeAdView = new NativeAdView(mContext);
                MediaView mediaView = new MediaView(mContext);
                mediaView.setMediaContent(mNativeAd.getMediaContent());
                nativeAdView.setMediaView(mediaView);
                TextView titleView = new TextView(mContext);
                nativeAdView.setHeadlineView(titleView);
                TextView descView = new TextView(mContext);
                nativeAdView.setBodyView(descView);
                TextView actionView = new TextView(mContext);
                nativeAdView.setCallToActionView(actionView);

                nativeAdView.setNativeAd(mNativeAd);
                // The description falls back to the headline when the body is empty, and the main
                // drawable is the first image, which the check above guarantees exists.
                nativeBannerView = new NativeBannerView.Builder()
                        .setRenderType(1)
                        .setNativeAdLayout(nativeAdView)
                        .setMediaView(mediaView)
                        .setTitle(mNativeAd.getHeadline())
                        .setTitleView(titleView)
                        .setDesc(!TextUtils.isEmpty(mNativeAd.getBody()) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                        .setDescView(descView)
                        .setCtaText(mNativeAd.getCallToAction())
                        .setActionView(actionView)
                        .setMediaLayoutType(0)
                        .setFixType(2)
                        .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                        .build(mContext);

                // Failure and success of the load are decided here, not when the native ad
                // arrives; a render failure is reported with code -999 and a blank AdError.
                nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderFail(String msg) {
                        log("render fail");
                        ReportManager.getInstance().reportRequestAdError(bannerId, -999, msg, bannerUnionId );
                        if (AdmobCustomAdapter.this.mediationAdLoadCallback != null) {
                            AdmobCustomAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0,"",""));
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView bannerView) {
                        log(" onRenderSuccess bannerView " + bannerView);
                        // getView serves this view, the one the renderer hands back, rather than
                        // the one built above.
                        nativeBannerView = bannerView;
                        ReportManager.getInstance().reportRequestAdScucess(bannerId, creativeId, bannerUnionId);

                        if (AdmobCustomAdapter.this.mediationAdLoadCallback != null) {
                            // The callback returned by onSuccess receives the click, close and
                            // impression events from the listener below.
                            bannerAdCallback = AdmobCustomAdapter.this.mediationAdLoadCallback.onSuccess(AdmobCustomAdapter.this);
                        }
                    }
                });
            }
        }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        log(" onAdClicked ");
                        // The click is reported to ReportManager even when no bannerAdCallback
                        // exists yet.
                        ReportManager.getInstance().reportClickAd(bannerId, creativeId, bannerUnionId);
                        super.onAdClicked();
                        if (bannerAdCallback != null) {
                            bannerAdCallback.reportAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        log(" onAdClosed ");
                        super.onAdClosed();
                        if (bannerAdCallback != null) {
                            bannerAdCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        log(" onAdFailedToLoad loadAdError " + loadAdError);
                        super.onAdFailedToLoad(loadAdError);
                        // SDK load errors go to the same load callback as the asset and render
                        // failures.
                        if (AdmobCustomAdapter.this.mediationAdLoadCallback != null) {
                            AdmobCustomAdapter.this.mediationAdLoadCallback.onFailure(loadAdError);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        log(" onAdImpression ");
                        super.onAdImpression();
                        // The impression is reported to ReportManager before it is forwarded to
                        // the mediation callback.
                        ReportManager.getInstance().reportShowAd(bannerId, creativeId, bannerUnionId);
                        if (bannerAdCallback != null) {
                            bannerAdCallback.reportAdImpression();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        log(" onAdLoaded ");
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        log(" onAdOpened ");
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdSwipeGestureClicked() {
                        log(" onAdSwipeGestureClicked ");
                        super.onAdSwipeGestureClicked();
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)
                        .setMediaAspectRatio(2)
                        .setRequestMultipleImages(true)
                        .setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(0)
                        .build());

        AdLoader adLoader = builder.build();
        // The request is built from the full parameter string, not just bannerId; the listeners
        // above are attached before loading starts.
        adLoader.loadAd(AdmobManager.getInstance().getRequest(mContext, null, param));

        // Logged as a request right after loadAd is called, before any of its callbacks can be
        // assumed to have run.
        ReportManager.getInstance().reportRequestAd(bannerId, bannerUnionId);
        log(" loadBannerAd bannerId " + bannerId + " bannerUnionId " + bannerUnionId);
    }

    public void log(@NonNull String msg) {
        // The hashCode prefix tells apart log lines from different adapter instances.
        DAULogger.LogDByAdMobDebug(hashCode() + " CustomEventBanner AdmobCustomAdapter " + msg);
    }
}
