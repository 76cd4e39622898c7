/*
 * Adapts one native ad SDK to the game-native ad flow of its base adapter. A request splits the
 * configured ids, makes sure the SDK is initialised, and loads an ad on the UI thread. The shared
 * listener turns the SDK's load, click, close and display-failure callbacks into the base class's
 * notify calls. A loaded ad is kept in mNativeAd and wrapped with freshly built views into
 * natGameAdContainer. startShowAd later renders that container into rootView and registers its
 * views, and onFinishClearCache destroys both.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.video.VideoOptions;

public class ZmaticooNatGameAdAdapter extends DAUNatGameAdAdapter{


    public final static int ADPLAT_ID = 259;

    private final static String TAG = "------ZMaticoo Native Ad ";

    private NatGameAdContainer natGameAdContainer;

    /**
     * 初始化接口
     */
    public ZmaticooNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig adPlat, DAUAdPlatDistribConfig adPlatDistribConfig, DAUNatGameAdCoreListener natGameAdCoreListener) {
        super(rootView, ctx, adPlat, adPlatDistribConfig, natGameAdCoreListener);

    }

    /**
     * Set on the first display failure so that notifyShowAdError runs at most once; the shown code
     * never clears it, so later display failures of this instance are only logged.
     */
    private boolean isReportShowError = false;

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd ");
        // The config must hold at least an app id and a placement id, comma-separated and in that
        // order; extra parts are ignored, and fewer than two fail the request.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if(adIdVals.length < 2){
            log(" 参数配置错误 ");
            return false;
        }

        String appId = adIdVals[0];
        String pid = adIdVals[1];

        if(ctx != null && !((Activity) ctx).isFinishing()){

            // When the SDK is not yet initialised, this call only starts initialisation and
            // reports failure; this method queues no load, so a later startRequestAd call is
            // needed.
            if(!ZMaticooInitManager.getInstance().isInit()){
                ZMaticooInitManager.getInstance().initSDK(ctx, appId, null);
                return false;
            }else{
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNatGameAd(pid);
                    }
                });
            }
            // true only means a load was posted to the UI thread; the outcome arrives through
            // mNativeAdListener.
            return true;
        }
        return false;
    }


    private void loadNatGameAd(String pid){
        // The required elements come from the shared init manager, mNativeAdListener receives the
        // load result, and video starts muted.
        AdLoader loader = new AdLoader.Builder(ctx, pid)
                .setNativeAdOptions(new NativeAdOptions.Builder().setRequiredElements(ZMaticooInitManager.getInstance().getElementList()).setLoadListener(mNativeAdListener).build())
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                .build();
        loader.loadAd();
    }

    private NativeAd mNativeAd;

    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoadSuccess(@androidx.annotation.NonNull String id, @androidx.annotation.Nullable NativeAd ad) {
            // isTimeOut is inherited state; once it is set, a late ad is dropped without being
            // kept or notified.
            if(isTimeOut){
                return;
            }
            // A success callback that carries no ad is reported as a failure with code -999 and an
            // empty message.
            if(ad != null){
                mNativeAd = ad;
                log(" onAdLoadSuccess ");
                renderNatGameAd(ad);
            }else {
                log(" onAdLoadFailed ");
                notifyRequestAdFail(-999,"");//请求失败
            }
        }

        @Override
        public void onAdLoadFailed(@androidx.annotation.NonNull String id, @androidx.annotation.Nullable com.maticoo.sdk.ad.utils.error.Error error) {
            String errInfo = "";
            if(error != null){
                errInfo = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + errInfo);
            // With no error object the failure falls back to code -999 and an empty message, the
            // same as the null-ad case above.
            notifyRequestAdFail(error != null ? error.getCode() : -999, error != null ? error.getMessage() : "");//请求失败
        }

        @Override
        public void onAdDisplayed(String id) {
           log("onAdDisplayed ");
        }

        @Override
        public void onAdClicked(@androidx.annotation.NonNull String id) {
            log("onAdClicked ");

            notifyClickAd();//点击广告
        }

        @Override
        public void onAdClosed(@androidx.annotation.NonNull String id) {
            notifyCloseAd();//关闭广告
        }

        @Override
        public void onAdDisplayFailed(@androidx.annotation.NonNull String id, @androidx.annotation.NonNull com.maticoo.sdk.ad.utils.error.Error error) {
            log("onAdDisplayFailed ");

            if(isReportShowError){
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(),error.getMessage());
        }
    };

    private void renderNatGameAd(NativeAd ad){

        // If the activity is gone, the ad stays in mNativeAd but this method notifies neither
        // success nor failure.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        NativeAdView nativeAdLayout = new com.maticoo.sdk.ad.nativead.view.NativeAdView(ctx);
        nativeAdLayout.setNativeAd(ad);

        MediaView mvMaterial = new MediaView(ctx);
        mvMaterial.setMediaContent(ad.getMediaContent());

        TextView title = new TextView(ctx);
        title.setText(ad.getHeadline());

        TextView desc = new TextView(ctx);
        desc.setText(ad.getBody());

        TextView action = new TextView(ctx);
        // A null or empty call-to-action text falls back to "sure".
        String call2Action = TextUtils.isEmpty(ad.getCallToAction()) ? "sure" : ad.getCallToAction();
        action.setText(call2Action);

        NatGameAdContainer.Builder builder = new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdLayout)
                .setImageView(mvMaterial)
                .setTitleView(title)
                .setDescView(desc)
                .setActionView(action);
        natGameAdContainer = builder.build();


        // The icon is optional; it is set on the builder that the already built container exposes.
        if(ad.getIcon() != null && ad.getIcon().getDrawable() != null){
            ImageView iconView = new ImageView(ctx);
            iconView.setBackground(ad.getIcon().getDrawable());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            natGameAdContainer.builder.setIconView(iconView);
        }

        // Success is reported only after the container exists, so startShowAd can find both
        // natGameAdContainer and mNativeAd.
        notifyRequestAdSuccess();
    }

    @Override
    public void startShowAd(final NatGameAdContainer.NatGameAdLimitSize adLimitSize) {//广告开始展示时调用此方法
        log(" startShowAd ");
        if(ctx == null || ((Activity) ctx).isFinishing() || adLimitSize == null){
            return;
        }

        // Both fields are filled only after a successful load, so a show requested before that is
        // skipped silently.
        if(natGameAdContainer == null || mNativeAd == null){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                natGameAdContainer.render((Activity) ctx, adLimitSize, new NatGameAdContainer.RenderListener() {
                    @Override
                    public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                        log(" onRenderSuccess ");
                        // The image view is cast back to MediaView because the container was built
                        // with the MediaView above. Registering the layout, media and click views
                        // with the SDK happens before the show is reported.
                        mNativeAd.registerViewForInteraction(builder.getNativeAdLayout(), (MediaView) builder.getImageView(), builder.getClickView());
                        notifyShowAd();
                    }

                    @Override
                    public void onRenderFailure() {
                        // A render failure is only logged; no show or error notification is sent.
                        log(" onRenderFailure ");
                    }

                    @Override
                    public void close() {
                        // Closing the rendered ad releases the container and the native ad through
                        // the same path as a cache clear.
                        onFinishClearCache();
                    }
                }, rootView);

            }
        });

    }


    @Override
    public void onFinishClearCache() {//运营坏境需要清理缓存数据的时候调用此方法
        log("onFinishClearCache");
        if(ctx == null){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(natGameAdContainer != null){
                    natGameAdContainer.destory();
                }
                if(mNativeAd != null){
                    mNativeAd.destroy();
                }

            }
        });

    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


}
