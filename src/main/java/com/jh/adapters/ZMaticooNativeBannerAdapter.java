/*
 * Loads a Maticoo native ad and assembles it into a NativeBannerView for the DAU banner slot.
 * startRequestAd parses "appId,pid", needs an initialised SDK, and calls lodeBanner. lodeBanner
 * builds an AdLoader with a 100x56 size, the required elements from ZMaticooInitManager, and muted
 * video. onAdLoadSuccess stores mNativeAd and calls renderBannerView, which builds text and media
 * views and renders them. Only on render success does it cache the view, register click views and
 * report request success. startShowAd attaches cacheBannerView on the UI thread, and
 * onFinishClearCache removes the view, destroys the ad and drops references.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DisplayUtil;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.utils.AdSize;
import com.maticoo.sdk.ad.video.VideoOptions;

import java.util.ArrayList;
import java.util.List;

public class ZMaticooNativeBannerAdapter extends DAUBannerAdapter {

    /**
     * Differs from the 258 used by the other two adapters.
     */
    public final static int ADPLAT_ID = 259;
    private final static String TAG = "------ZMaticoo NativeBanner ";

    /**
     * Set only in onRenderSuccess, so it stays null until rendering succeeds.
     */
    private NativeBannerView cacheBannerView;
    private NativeAd mNativeAd;// Maticoo广告
    private NativeBannerView mNativeBannerView;

    /**
     * Never reset in this class, so notifyShowAdError fires at most once per adapter instance.
     */
    private boolean isReportShowError = false;

    public ZMaticooNativeBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig bannerAdsConfig, DAUAdPlatDistribConfig adPlatConfig,
                                 DAUBannerCoreListener listener) {
        super(viewGroup, context, bannerAdsConfig, adPlatConfig, listener);
    }

    private void lodeBanner(String pid) {
        // The requested size of 100 by 56 matches the 100 by 56 dp media view set in
        // renderBannerView. The required elements are title, call to action and description.
        NativeAdOptions options = new NativeAdOptions.Builder().
                setAdSize(new AdSize(100,56))
                .setRequiredElements(ZMaticooInitManager.getInstance().getElementList())
                .setLoadListener(mNativeAdListener)
                .build();

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        AdLoader adLoader = new AdLoader.Builder(ctx, pid)
                .setNativeAdOptions(options)
                .setVideoOptions(videoOptions)
                .build();
        // The load result arrives in mNativeAdListener, which was attached through
        // setLoadListener.
        adLoader.loadAd();
    }

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * 释放资源
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // References are dropped in order: attached view, native ad (destroyed), cached view. A
        // repeated call skips each step whose field is already null. The listener stays for the
        // next ad.
        if(rootView != null && mNativeBannerView != null){
            rootView.removeView(mNativeBannerView);
            mNativeBannerView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if(cacheBannerView != null){
            cacheBannerView = null;
        }
    }

    /**
     * {@link #startShowAd()} 执行之前, 需要 调用 notifyRequestAdSuccess
     */
    @Override
    public boolean startRequestAd() {
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }
        log("startRequestAd ");

        String adConfigStr = adPlatConfig.adIdVals;
        String[] ids = adConfigStr.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        // As in the banner adapter, a missing init starts it with no listener and this attempt
        // returns false.
        if (!ZMaticooInitManager.getInstance().isInit()) {
            ZMaticooInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        lodeBanner(pid);
        return true;
    }

    /**
     * 在该方法中展示 Banner 广告, 并且在展示成功回调中调用 notifyShowAd 方法.
     * 展示在主线程中执行
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attaches nothing until a render has succeeded and cached the view.
                if(cacheBannerView != null){
                    addAdView(cacheBannerView);
                }
            }
        });
    }


    //Maticoo 回调
    private NativeAdListener mNativeAdListener= new NativeAdListener() {
        @Override
        public void onAdLoadSuccess(String pid, NativeAd nativeAd){
            // A success callback with no ad counts as a failure, with code -999 and an empty
            // message.
            if(nativeAd!=null){
                mNativeAd = nativeAd;
                log("onAdLoadSuccess ");
                // Request success is not reported here; it waits for the render result.
                renderBannerView(nativeAd);
            }else {
                log("onAdLoadFailed " );
                notifyRequestAdFail(-999, "");
            }
        }

        @Override
        public void onAdLoadFailed(String pid, com.maticoo.sdk.ad.utils.error.Error error){
            String errStr = "";
            if(error!=null){
                errStr = "errcode: "+error.getCode()+" errMsg: "+error.getMessage();
            }
            log("onAdLoadFailed "+errStr);
            notifyRequestAdFail(error != null ? error.getCode() : -999, error != null ? error.getMessage() : "");
        }

        @Override
        public void onAdDisplayed(String pid){
            log("onAdDisplayed ");
            notifyShowAd();//广告展示成功
        }

        @Override
        public void onAdClicked(String pid){
            log("onAdClicked ");
            notifyClickAd();//广告点击
        }

        @Override
        public void onAdClosed(String pid){
        }

        @Override
        public void onAdDisplayFailed(String pid, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onAdDisplayFailed ");
            if (isReportShowError) { return;}
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }
    };

    private void renderBannerView(NativeAd ad){
        // A finishing or missing Activity ends rendering without any notify call.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        // The NativeAdView bound to the ad is passed to the builder as the native ad container.
        NativeAdView adView = new NativeAdView(ctx);
        adView.setNativeAd(ad);

        MediaView mediaView = new MediaView(ctx);
        mediaView.setMediaContent(ad.getMediaContent());

        TextView titleView = new TextView(ctx);
        TextView descView = new TextView(ctx);
        TextView actionView = new TextView(ctx);

        // Title, description and call to action come from the ad. The media height and width are
        // 56 and 100 dp, converted with DisplayUtil.dpToPx.
        NativeBannerView.Builder builder = new NativeBannerView.Builder()
                .setRenderType(1)//渲染样式
                .setNativeAdLayout(adView)//maticoo原生广告容器
                .setMediaView(mediaView)//媒体容器
                .setTitle(ad.getHeadline())//标题文案
                .setTitleView(titleView)//标题文本控件
                .setDesc(ad.getBody())//描述文案
                .setDescView(descView)//描述文本控件
                .setCtaText(ad.getCallToAction())//行动按钮文案
                .setActionView(actionView)//行动按钮文本控件
                .setMediaLayoutType(1)//媒体文本布局样式
                .setMediaH(DisplayUtil.dpToPx(ctx, 56.0F))//媒体高度
                .setMediaW(DisplayUtil.dpToPx(ctx, 100.0F));//媒体宽度
        NativeBannerView bannerView = builder.build(ctx);
        bannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                // The view is cached before success is reported, so startShowAd can find it. The
                // title, description and action views become clickable, and the media view is
                // passed separately.
                cacheBannerView = nativeBannerView;
                List<View> clickViews = new ArrayList<>();
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(actionView);
                ad.registerViewForInteraction(cacheBannerView,mediaView, clickViews);
                log("onRenderSuccess ");
                notifyRequestAdSuccess();
            }

            @Override
            public void onRenderFail(String errorMsg) {
                // A render failure fails the request with code -999 and the render error message.
                notifyRequestAdFail(-999,errorMsg);
                log("onRenderFail "+errorMsg);
            }
        });
    }
}
