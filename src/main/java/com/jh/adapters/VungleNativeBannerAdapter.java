/*
 * Shows a Vungle native ad as a banner by drawing its title, body, call-to-action and media into a
 * NativeBannerView. startRequestAd reads "appId,placementId" from the platform config. If the SDK
 * is not ready it starts init; otherwise loadAd builds and loads a NativeAd whose events go
 * through mNativeAdListener. startShowAd then renders the banner on the UI thread, registers the
 * layout for clicks and adds it to the container. onFinishClearCache drops the listener, removes
 * the layout and unregisters the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.util.DisplayUtil;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;

public class VungleNativeBannerAdapter extends DAUBannerAdapter {

    //平台ID
    public static final int ADPLAT_ID = 196;
    private static final String TAG = "------Vungle Native Banner ";
    /**
     * Replaced on each loadAd call and read by the listener and by renderBannerView. It is null
     * after clearing.
     */
    private NativeAd mNativeAd;
    /**
     * Created in renderBannerView; it is both the click target and the view removed when clearing.
     */
    private FrameLayout mBannerLayout;
    private String placementId;

    public VungleNativeBannerAdapter(ViewGroup adContainer, Context ctx, DAUBannerConfig bannerConfig,
                                     DAUAdPlatDistribConfig platConfig, DAUBannerCoreListener listener) {
        super(adContainer, ctx, bannerConfig, platConfig, listener);
    }

    private void loadAd() {
        // Built from placementId, which startRequestAd must set first. load(null) loads without
        // bid markup.
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(null);
    }

    /**
     * Forwards SDK events to the base class notify methods: click, load success or failure, play
     * error and impression.
     */
    NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            //全屏广告关闭
            log("onAdEnd ");
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            //广告点击
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            //广告加载完成
            log("onAdLoaded ");
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            // A loaded ad with an empty title is not reported as a success. startShowAd applies
            // the same title check before rendering.
            if (mNativeAd != null &&
                    !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail(-999, "ad title is empty");
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            //请求广告失败
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            //播放全屏广告时发生错误并且广告无法播放
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            //广告展示成功
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }
    };

    @Override
    public boolean startRequestAd() {
        // Returns false before any work when there is no context or the activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Example: "123,abc" gives appId "123" and placementId "abc". "123" or "123," gives one
        // element, because split drops trailing empty strings, so the method returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        placementId = ids[1];

        log("广告开始 " + "appId：" + appId + " placementId:" + placementId);

        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        // If the SDK is not initialized, init is started with the app id and this request fails at
        // once. A request made after init completes can load.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle not init");
            return false;
        }
        loadAd();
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
                if (mNativeAd != null &&
                        !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    renderBannerView();
                }
            }
        });
    }


    /**
     * Requires mNativeAd to be non-null with a title, which startShowAd ensures. The media area is
     * 100dp wide by 56dp high, converted to pixels for the current density.
     */
    private void renderBannerView() {
        //构建一个 MediaView
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeBannerView.Builder builder = new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(DisplayUtil.dpToPx(ctx, 56.0F))
                .setMediaW(DisplayUtil.dpToPx(ctx, 100.0F));
        builder.build(ctx).render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView view) {
                log("onRenderSuccess ");
                List<View> clickableViewList = new ArrayList<>();
                clickableViewList.add(mBannerLayout);
                // The whole banner layout is the only clickable view. The media view is handed to
                // the SDK to fill.
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickableViewList);
                addAdView(view);
            }

            @Override
            public void onRenderFail(String message) {
                log("onRenderFail ");
                // A render failure is reported as a show error with code -999 and the
                // renderer's message.
                notifyShowAdError(-999, message);
            }
        });

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }

    }

    private void log(String msg) {
        // Each message is prefixed with the platform id and the tag.
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
