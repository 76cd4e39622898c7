/*
 * Loads one Yandex native ad and shows it as a collapsible banner, built with NativeBannerView,
 * inside the root view of the base collapsible-banner adapter. startRequestAd reads the ids from
 * the platform config, waits for YandexInitManager, and then calls load on the UI thread. The load
 * callbacks keep the NativeAd and attach a NativeAdListener. startShowAd later renders a
 * NativeBannerView, binds the ad to its child views and puts it in rootView. The impression
 * callback sets isShowed, and onFinishClearCache needs that flag before it drops the ad and
 * reports a close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtil;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

/**
 * Both adapters in this package use the same ADPLAT_ID value.
 */
@Keep
public class YandexCollaspBannerAdapter extends DAUCollaspBannerAdapter {

    /**
     * Set only by onAdLoaded and cleared only by onFinishClearCache, so isLoaded and both show
     * paths depend on it.
     */
    private NativeAd nativeAd;
    /**
     * Cleared at the start of every request and set by onImpression, so onFinishClearCache keeps
     * an ad that loaded but never had an impression.
     */
    private boolean isShowed = false; // 是否展示
    /**
     * Rebuilt on every startShowAd, and read by onImpression to copy the bound text back into its
     * builder.
     */
    private NativeBannerView nativeBannerView;

    private static final String TAG = "------Yandex Collasp Banner ";

    public static final int ADPLAT_ID = 232;

    public YandexCollaspBannerAdapter(ViewGroup parentContainer, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUCollaspBannerCoreListener listener) {
        super(parentContainer, ctx, adzConfig, adPlatConfig, listener);

    }

    @Override
    public boolean isLoaded() {
        // An ad counts as loaded from onAdLoaded until onFinishClearCache clears the reference,
        // whether or not it has been shown.
        return this.nativeAd != null;
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset here so that an impression from an earlier ad cannot let onFinishClearCache clear
        // the new one.
        isShowed = false;
        // adIdVals must hold at least two comma-separated values, for example "a,b" gives appId
        // "a" and pid "b". Only pid is sent to the loader, and appId is only checked for being
        // non-empty.
        String[] sourceIds = adPlatConfig.adIdVals.split(",");
        if (sourceIds.length < 2) return false;
        String appId = sourceIds[0];
        String pid = sourceIds[1];
        log("appId: " + appId);
        log("pid: " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // Loading starts only after SDK init succeeds. When init fails, nothing is reported beyond
        // a log line, so the request gets no fail callback from here.
        YandexInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object p0) {
                // ctx is cast to Activity here and in startShowAd, so this adapter requires an
                // Activity context.
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load(pid);
                    }
                });
            }

            @Override
            public void onInitFail(Object p0) {
                log("init fail");
            }
        });

        // true only means the request has started; success or failure arrives later through the
        // load callbacks.
        return true;
    }

    @Override
    public void startShowAd() {

        // The same error text is sent whether ctx is null, the activity is finishing or no ad is
        // loaded.
        if (ctx == null || ((Activity) ctx).isFinishing() || !isLoaded()) {
            notifyShowAdError(-999, "ctx is null");
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the Runnable runs later on the UI thread, and
                // onFinishClearCache may have cleared the ad in the meantime.
                if (null == nativeAd) {
                    return;
                }
                final NativeAdView nativeAdView = new NativeAdView(ctx);
                final MediaView mediaView = new MediaView(ctx);

                // Title, description and CTA start as empty strings; the text the user sees comes
                // from the ad when bindNativeView fills these views.
                nativeBannerView = new NativeBannerView.Builder()
                        .setRenderType(1)
                        .setNativeAdLayout(nativeAdView)
                        .setMediaView(mediaView)
                        .setTitle("")
                        .setDesc("")
                        .setCtaText("")
                        .setMediaLayoutType(2)
                        .setMediaW(DisplayUtil.dpToPx(ctx, 100.0F))
                        .setFixType(1)
                        .setBannerType(((DAUBannerConfig) adzConfig).bannerType)
                        .build(ctx);

                // Binding waits until the banner has been rendered, because the binder takes the
                // title, icon, action and other views from the rendered builder.
                nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderSuccess(NativeBannerView view) {
                        NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(nativeAdView)
                                .setTitleView(view.builder.getTitleView())
                                .setDomainView(view.builder.getDescView())
                                .setWarningView(view.builder.getWarningText())
                                .setSponsoredView(view.builder.getSponsoredView())
                                .setFeedbackView(view.builder.getFeedbackView())
                                .setCallToActionView(view.builder.getActionView())
                                .setMediaView(mediaView)
                                .setIconView(view.builder.getIconView())
                                .setPriceView(view.builder.getPriceText())
                                .build();
                        // Runs before the view is attached to rootView; when binding throws, a
                        // show error is reported but the view is still added below.
                        bindNativeView(viewBinder);

                        if (rootView != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            // Clears any earlier banner so that rootView only ever holds the
                            // current one.
                            rootView.removeAllViews();
                            rootView.addView(nativeBannerView, params);
                        }
                    }

                    @Override
                    public void onRenderFail(String p0) {

                    }
                });

            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (this.nativeAd != null && isShowed) {
            // The event listener is detached before the reference is dropped, so a stale ad sends
            // no more click or impression events to this adapter.
            this.nativeAd.setNativeAdEventListener(null);
            this.nativeAd = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public void requestTimeOut() {}

    /**
     * A new NativeAdLoader is created for each request, and s is the placement id taken from the
     * second config value.
     */
    private void load(String s) {
        NativeAdLoader loader = new NativeAdLoader(ctx);
        NativeAdLoadListener adLoadListener = new NativeAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // When the inherited isTimeOut flag is already set, late results are ignored:
                // nothing is reported and no ad is stored.
                if (isTimeOut) {
                    log("onAdFailedToLoad: timeout");
                    return;
                }
                String text = adRequestError.getCode() + ", " + adRequestError.getDescription();
                log("onAdFailedToLoad: " + text);
                notifyRequestAdFail(adRequestError.getCode(), adRequestError.getDescription());
            }

            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                if (isTimeOut) {
                    log("onAdLoaded: request timeout");
                    return;
                }
                log("onAdLoaded");
                // The outer field is named explicitly because the callback parameter hides it.
                YandexCollaspBannerAdapter.this.nativeAd = nativeAd;
                YandexCollaspBannerAdapter.this.nativeAd.setNativeAdEventListener(new NativeAdListener());
                notifyRequestAdSuccess();
            }
        };

        loader.setNativeAdLoadListener(adLoadListener);
        // Images are loaded together with the ad, so the media and icon are ready when the ad is
        // bound at show time.
        NativeAdRequestConfiguration requestConfiguration = new NativeAdRequestConfiguration.Builder(s)
                .setShouldLoadImagesAutomatically(true)
                .build();
        loader.loadAd(requestConfiguration);

    }

    private void bindNativeView(NativeAdViewBinder viewBinder) {
        try {
            // Any exception from binding is turned into a show error and is not rethrown.
            nativeAd.bindNativeAd(viewBinder);
        } catch (Exception e) {
            log("render fail: " + e.getLocalizedMessage());
            notifyShowAdError(-999, "render fail: " + e.getLocalizedMessage());
        }
    }


    private class NativeAdListener implements NativeAdEventListener {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            log("onImpression");
            notifyShowAd();
            // Set after notifyShowAd. From here on, onFinishClearCache will release this ad.
            isShowed = true;
            if (nativeBannerView != null) {
                // Copies the text that the SDK bound into the title and description views back
                // into the builder, so the builder holds the ad's real text in place of the empty
                // strings.
                if (nativeBannerView.builder.getTitleView() != null) {
                    nativeBannerView.builder.setTitle(nativeBannerView.builder.getTitleView().getText().toString());
                }
                if (nativeBannerView.builder.getDescView() != null) {
                    nativeBannerView.builder.setDesc(nativeBannerView.builder.getDescView().getText().toString());
                }
            }
        }

        @Override
        public void onLeftApplication() {
            log("onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            log("onReturnedToApplication");
        }
    }

    private void log(String msg) {
        // Every line is prefixed with the platform id and TAG, so logs from the banner and
        // interstitial adapters can be told apart.
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
