/*
 * Adapts a native ad into a mediation banner. loadBanner reads the placement id from the server
 * parameters, initializes the SDK through AdmobInitManager and, once that succeeds, starts a
 * native ad request that calls back into this object. onNativeAdLoaded rejects ads that lack
 * required assets, wraps an accepted ad in a NativeAdView inside a NativeBannerView and renders
 * it. Only a successful render reports success to the mediation callback, which returns the
 * adCallback later used for impressions and clicks. context, placementId and unionId are set
 * before the request and read by every later callback, so loadBanner must run first.
 */
package app.util;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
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

public class AdmobCollapsibleBannerAdapter extends AdListener implements MediationBannerAd, NativeAd.OnNativeAdLoadedListener {

    /**
     * Receives a failure at each rejection point and onSuccess only after rendering succeeds; its
     * onSuccess return value becomes adCallback.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    private MediationBannerAdConfiguration adConfig;
    /**
     * Stays null until the render succeeds, so impressions or clicks before that reach only
     * ReportManager and not the mediation layer.
     */
    private MediationBannerAdCallback adCallback;
    /**
     * Shared by onAdClicked and onAdOpened, so the two together report at most one click per
     * accepted ad; reset when a new ad is accepted.
     */
    private boolean clickReported = false;
    /**
     * Set in loadBanner; the init listener and onNativeAdLoaded both stop early while it is null.
     */
    private Context context;
    /**
     * Read from the server parameter "parameter"; an empty value ends loadBanner with a failure.
     */
    private String placementId;
    /**
     * Read from the mediation extras key "admobUnionId" (null if absent) and passed unchanged to
     * each ReportManager call.
     */
    private String unionId;
    /**
     * Holds only an ad that passed every check in onNativeAdLoaded; reporting code falls back to
     * an empty response id while it is null.
     */
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    /**
     * Returned by getView; stays null until onNativeAdLoaded has built it.
     */
    private NativeBannerView bannerView = null;

    /**
     * Only stores the configuration and callback and reads the union id; nothing is requested
     * until loadBanner runs.
     */
    public AdmobCollapsibleBannerAdapter(
            @NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        adConfig = mediationBannerAdConfiguration;
        loadCallback = mediationAdLoadCallback;
        unionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");
    }

    private void logDebug(String message) {
        DAULogger.LogDByDebug(" AdmobCollaspBannerAdapter " + message);
    }

    /**
     * Delegates request building to the shared AdmobManager singleton with a null second argument
     * and an empty third argument.
     */
    private AdRequest buildRequest(Context context) {
        return AdmobManager.getInstance().getRequest(context, null, "");
    }

    /**
     * Logs every server parameter first, then validates the placement id before any SDK work; for
     * example, a bundle whose "parameter" value is "" fails at once with code 0 and SDK
     * initialization never starts.
     */
    public void loadBanner() {
        context = adConfig.getContext();
        BaseBundle bundle = adConfig.getServerParameters();
        for (String key : bundle.keySet()) {
            logDebug("key = " + key + " value = " + bundle.get(key));
        }
        placementId = bundle.getString("parameter");
        logDebug("parameter = " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "", ""));
            return;
        }
        // Defers the ad request until SDK initialization finishes; a failed initialization becomes
        // a load failure with the message "init fail".
        AppBaseInitManager.OnInitListener listener = new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object obj) {
                if (context == null) {
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
                // Registers this object both as the native ad listener and as the AdListener, so
                // load results, clicks, impressions and errors all come back to the methods below.
                // Image assets are requested as downloaded drawables rather than URLs, which
                // onNativeAdLoaded relies on when it reads the first image's drawable.
                builder.forNativeAd(AdmobCollapsibleBannerAdapter.this)
                        .withAdListener(AdmobCollapsibleBannerAdapter.this)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(false)
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                .setRequestMultipleImages(true)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .build());
                // The request is reported to ReportManager right after loadAd is issued, before
                // any result arrives.
                builder.build().loadAd(buildRequest(context));
                ReportManager.getInstance().reportRequestAd(placementId, unionId);
            }

            @Override
            public void onInitFail(Object obj) {
                logDebug("init fail");
                if (loadCallback != null) {
                    loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "init fail", ""));
                }
            }
        };
        AdmobInitManager.getInstance().initSDK(context, "", listener);
    }

    /**
     * Returns null if the ad has not yet been accepted and built.
     */
    @Override
    @NonNull
    public View getView() {
        return bannerView;
    }

    /**
     * Reports the click to the mediation callback (when present) and to ReportManager once per
     * accepted ad, using the response id when the ad and its response info exist and "" otherwise.
     */
    @Override
    public void onAdClicked() {
        logDebug("onAdClicked");
        if (!clickReported) {
            clickReported = true;
            if(adCallback != null){
                adCallback.reportAdClicked();
            }
            String responseId = (nativeAd != null && nativeAd.getResponseInfo() != null) ? nativeAd.getResponseInfo().getResponseId() : "";
            ReportManager.getInstance().reportClickAd(placementId, responseId, unionId);
        }
    }

    @Override
    public void onAdClosed() {
        logDebug("onAdClosed");
    }

    /**
     * Records the SDK's error code and message with ReportManager, then passes the same
     * LoadAdError on as the mediation failure.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        logDebug("FailedToLoad = " + loadAdError.getCode());

        ReportManager.getInstance().reportRequestAdError(placementId, loadAdError.getCode(), loadAdError.getMessage(), unionId);
        if (loadCallback != null) {
            loadCallback.onFailure(loadAdError);
        }
    }

    /**
     * Unlike clicks, impressions are not de-duplicated, so each call reports again to both the
     * mediation callback and ReportManager.
     */
    @Override
    public void onAdImpression() {
        logDebug("onAdImpression");
        if (adCallback != null) {
            adCallback.reportAdImpression();
        }
        String responseId = (nativeAd != null && nativeAd.getResponseInfo() != null) ? nativeAd.getResponseInfo().getResponseId() : "";
        ReportManager.getInstance().reportShowAd(placementId, responseId, unionId);

    }

    /**
     * Only logs; success is signalled from onNativeAdLoaded after rendering, not here.
     */
    @Override
    public void onAdLoaded() {
        logDebug("onAdLoaded");
    }

    /**
     * Handled the same way as onAdClicked and shares clickReported with it, so an open that
     * follows a click is not counted a second time.
     */
    @Override
    public void onAdOpened() {
        logDebug("Opened");
        if (!clickReported) {
            clickReported = true;
            if(adCallback != null){
                adCallback.reportAdClicked();
            }
            String responseId = (nativeAd != null && nativeAd.getResponseInfo() != null) ? nativeAd.getResponseInfo().getResponseId() : "";
            ReportManager.getInstance().reportClickAd(placementId, responseId, unionId);
        }
    }


    /**
     * Checks the ad in a fixed order: headline present, call-to-action present, no video content,
     * at least one image. The first failed check sends a code-0 failure and reports -999, and
     * later checks are skipped. For example, an ad with a headline and call-to-action but video
     * media is rejected at the third check and its images are never examined.
     */
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        if (context == null) {
            logDebug("context == null");
            return;
        }
        logDebug("requestNativeAds unifiedNativeAd " + nativeAd);
        logDebug("requestNativeAds unifiedNativeAd.getImages() " + nativeAd.getImages());
        logDebug("requestNativeAds unifiedNativeAd.getHeadline() " + nativeAd.getHeadline());
        logDebug("requestNativeAds unifiedNativeAd.getIcon() " + nativeAd.getIcon());
        logDebug("requestNativeAds unifiedNativeAd.getCallToAction() " + nativeAd.getCallToAction());
        logDebug("requestNativeAds unifiedNativeAd.getBody() " + nativeAd.getBody());
        if (nativeAd.getHeadline() == null) {
            logDebug("requestNativeAds unifiedNativeAd.getHeadline() is null");
            loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "requestNativeAds unifiedNativeAd.getHeadline() is null", ""));
            ReportManager.getInstance().reportRequestAdError(placementId, -999, "requestNativeAds unifiedNativeAd.getHeadline() is null", unionId);
            return;
        }
        if (nativeAd.getCallToAction() == null) {
            logDebug("requestNativeAds unifiedNativeAd.getCallToAction() is null");
            loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", ""));
            ReportManager.getInstance().reportRequestAdError(placementId, -999, "requestNativeAds unifiedNativeAd.getCallToAction() is null", unionId);
            return;
        }
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            logDebug("mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent());
            loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent(), ""));
            ReportManager.getInstance().reportRequestAdError(placementId, -999, "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent(), unionId);
            return;
        }
        if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
            logDebug("requestNativeAds unifiedNativeAd.getImages() is null");
            loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "requestNativeAds unifiedNativeAd.getImages() is null", ""));
            ReportManager.getInstance().reportRequestAdError(placementId, -999, "requestNativeAds unifiedNativeAd.getImages() is null", unionId);
            return;
        }

        logDebug("requestNativeAds success");
        // The ad is stored, and the click guard cleared, only after every check passed.
        this.nativeAd = nativeAd;
        clickReported = false;
        // Empty TextViews and a MediaView are registered as the headline, body, call-to-action and
        // media views before setNativeAd binds the ad to them; their text is supplied through the
        // banner builder below.
        this.nativeAdView = new NativeAdView(context);
        MediaView mediaView = new MediaView(context);
        mediaView.setMediaContent(this.nativeAd.getMediaContent());
        nativeAdView.setMediaView(mediaView);
        TextView titleView = new TextView(context);
        nativeAdView.setHeadlineView(titleView);
        TextView descView = new TextView(context);
        nativeAdView.setBodyView(descView);
        TextView ctaView = new TextView(context);
        nativeAdView.setCallToActionView(ctaView);
        nativeAdView.setNativeAd(this.nativeAd);

        // The description falls back to the headline when the body is empty, and the first image's
        // drawable becomes the main drawable, which the earlier image check keeps non-empty.
        NativeBannerView.Builder builder = new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(nativeAdView)
                .setMediaView(mediaView)
                .setTitle(this.nativeAd.getHeadline())
                .setTitleView(titleView)
                .setDesc(!TextUtils.isEmpty(this.nativeAd.getBody()) ? this.nativeAd.getBody() : this.nativeAd.getHeadline())
                .setDescView(descView)
                .setCtaText(this.nativeAd.getCallToAction())
                .setActionView(ctaView)
                .setMediaLayoutType(0)
                .setFixType(2)
                .setMainDrawable(this.nativeAd.getImages().get(0).getDrawable())
                .setBannerType(1);
        bannerView = builder.build(context);
        // Success is reported only from the render callback. On success the callback returned by
        // onSuccess is kept for impression and click reporting; on failure the mediation layer
        // gets "render fail" and ReportManager gets -999.
        bannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                logDebug("onRenderSuccess " + loadCallback);
                if (loadCallback != null) {
                    adCallback = loadCallback.onSuccess(AdmobCollapsibleBannerAdapter.this);
                    logDebug("bannerAdCallback " + adCallback);
                }
                ReportManager.getInstance().reportRequestAdScucess(placementId, unionId);
            }

            @Override
            public void onRenderFail(String str) {
                logDebug("render fail");
                if (loadCallback != null) {
                    loadCallback.onFailure(new com.google.android.gms.ads.AdError(0, "render fail", ""));
                }
                ReportManager.getInstance().reportRequestAdError(placementId, -999, "render fail", unionId);
            }
        });
    }
}
