/*
 * Shows a MAX native ad in a banner slot. startRequestAd checks the placement id, the context and
 * the SDK state, then builds a MaxNativeAdLoader with review and ad listeners and starts a load.
 * When an ad loads, its revenue becomes ecpm, exchange wins are tagged in extraReportParameter,
 * and a NativeBannerView layout is rendered. Only after that render succeeds is the ad bound into
 * a MaxNativeAdView and success reported with price data. startShowAd later attaches that view,
 * and onFinishClearCache detaches it and destroys the loader. Each new request overwrites the
 * shared fields loadedNativeAd, maxNativeAdView and ecpm.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ConfigParser;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.view.NativeBannerView;

import java.util.HashMap;

public class MaxNativeBannerAdapter extends DAUBannerAdapter {

    private String mPid;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView maxNativeAdView;
    // 当前ad实例
    private MaxAd loadedNativeAd;
    public static final int ADPLAT_C2S_ID = 145;

    /**
     * Cleared at the start of every request, so keys from an earlier exchange win never carry into
     * the next report.
     */
    private volatile HashMap<String,Object> extraReportParameter = new HashMap<>();

    /**
     * Written by onNativeAdLoaded and reset to 0 at the start of each request.
     */
    private double ecpm = 0;

    @Override
    public Integer getMaxExchangePlatId() {
        return 146;
    }

    public MaxNativeBannerAdapter(ViewGroup viewGroup, Context context,
                               DAUBannerConfig bannerConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener bannerCoreListener) {
        super(viewGroup, context, bannerConfig, adPlatConfig, bannerCoreListener);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // Negative or zero revenue is reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public boolean startRequestAd() {
        extraReportParameter.clear();
        String adIdVals = adPlatConfig.adIdVals;
        // Only the first comma-separated id is used: "a,b" gives "a". A value made only of commas
        // such as ",," splits to an empty array and the request fails.
        String[] adIds = adIdVals.split(",");
        if (adIds.length < 1) return false;
        mPid = adIds[0];
        log("广告开始 pid : " + mPid);
        // A leading comma, as in ",b", leaves an empty first id and fails the request.
        if(TextUtils.isEmpty(mPid)) return false;
        // ctx is treated as an Activity, and a finishing activity stops the request.
        if(ctx == null || ((Activity) ctx).isFinishing())return false;
        if (!ApplovinInitManager.getInstance().InitAtRequest()) return false;

        // If the SDK is not yet initialised, initialisation is started and this request returns
        // false instead of waiting for it.
        if(!ApplovinInitManager.getInstance().isInit()){
            ApplovinInitManager.getInstance().setMediationProvider("max");
            ApplovinInitManager.getInstance().initSDK(ctx, "",null);
            return false;
        }
        // Reset before loading so getSDKPrice reports 0 until this request's ad arrives.
        ecpm = 0;

        nativeAdLoader = new MaxNativeAdLoader(mPid);
        nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:"+creativeId);
                // The creative id is handed to the base adapter as soon as MAX generates it.
                setCreativeId(creativeId);
            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            /**
             * 广告点击
             */
            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                log(" onNativeAdClicked ");
                notifyClickAd();
            }

            /**
             * 广告过期
             */
            @Override
            public void onNativeAdExpired(final MaxAd ad) {
               log(" onNativeAdExpired ");
            }

            /**
             * 加载失败
             */
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                log(" onNativeAdLoadFailed error" + error.getMessage());
                notifyRequestAdFail(error.getCode(),error.getMessage());
            }

            /**
             * 加载成功
             */
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                log("onNativeAdLoaded MaxNativeAdView " + nativeAdView +" MaxAd " + ad);
                if(ad == null) {
                    // A missing ad is reported as a failure with code -999 and an empty message.
                    notifyRequestAdFail(-999,"");
                    return;};
                String pre = ad.getRevenuePrecision();
                ecpm = ad.getRevenue();
                String network = ad.getNetworkName();
                log( "Max auction success price " + ecpm  +" network "  +  network + " getRevenuePrecision "+pre);
                // Must be stored before renderBannerView, which reads the native ad from this
                // field.
                loadedNativeAd = ad;

                // Tagging happens before render, so the report parameters are ready by the time
                // success is notified.
                setBidPlatformId(network);
                renderBannerView(ecpm,ad);
            }
        });
        if(nativeAdLoader != null){
            // The floor is applied before loadAd so that it takes part in this auction.
            backFloorPriceToMax(nativeAdLoader);
            nativeAdLoader.loadAd();
        }
        return true;
    }

    public void backFloorPriceToMax(MaxNativeAdLoader nativeAdLoader){
        // A missing "SetMaxIdPrice" param counts as "0"; only exactly "1" forwards
        // getBidOrWfFloorPrice to MAX.
        String ifSetMaxIdPrice =  ConfigParser.getStringOrDefault(adzConfig.customParams.get("SetMaxIdPrice"),"0") ;
        if(TextUtils.equals(ifSetMaxIdPrice,"1")){
            MaxAdsManager.setNativeBackFloorPriceToMax(nativeAdLoader,getBidOrWfFloorPrice());
        }
    }

    private MaxNativeAdView createNativeAdView(final NativeBannerView nativeBannerView) {

        // Maps the resource ids of the rendered NativeBannerView layout onto the MAX asset slots,
        // so nativeAdLoader.render can fill that layout.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( nativeBannerView )
                .setMediaContentViewGroupId( nativeBannerView.getMediaViewResId() )
                .setTitleTextViewId( nativeBannerView.getTitleResId() )
                .setBodyTextViewId( nativeBannerView.getDescResId() )
                .setIconImageViewId( nativeBannerView.getIconViewResId() )
                .setOptionsContentViewGroupId( nativeBannerView.getAdchoiceViewResId())
                .setCallToActionButtonId( nativeBannerView.getActionResId())
                .build();
        return  new MaxNativeAdView( binder, ctx );
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // View removal depends on a view having been created; the loader and ad are cleaned up
        // even if render never succeeded.
        if (maxNativeAdView != null) {
            // 移除视图
            if (rootView != null) {
                rootView.removeView(maxNativeAdView);
                maxNativeAdView = null;
            }
        }

        // 清理广告加载器和广告资源
        if (nativeAdLoader != null) {
            // The loaded ad is destroyed before the loader, and the reference is then dropped
            // so nothing later reuses it.
            if (loadedNativeAd != null) {
                nativeAdLoader.destroy(loadedNativeAd);
                loadedNativeAd = null;
            }
            nativeAdLoader.destroy();
        }
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // 确认上下文和视图的有效性
        if (ctx == null || ((Activity) ctx).isFinishing() || loadedNativeAd == null|| null == maxNativeAdView)return;
        // The show is reported before the view is attached.
        notifyShowAd();
        // 添加到父视图
        addAdView(maxNativeAdView);
    }

    private void renderBannerView(final double ecpm,final MaxAd maxAd) {
        // Reads loadedNativeAd rather than the maxAd argument; onNativeAdLoaded sets both to the
        // same ad just before calling this.
        final MaxNativeAd maxNativeAd = loadedNativeAd.getNativeAd();
        FrameLayout adContentView =  new FrameLayout(ctx);
        NativeBannerView nativeBannerView = new NativeBannerView.Builder()
                .setRenderType(2)
                .setNativeAdLayout(adContentView)
                .setMediaLayoutType(3)
                .setFixType(2)
                .setRatio(maxNativeAd.getMediaContentAspectRatio())
                .build(ctx);
        nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log("onRenderSuccess ");
                maxNativeAdView = createNativeAdView(nativeBannerView);
                // If the loader, ad or root view is gone by the time rendering finishes, the
                // request is reported as failed instead.
                if( nativeAdLoader != null && loadedNativeAd != null && rootView != null) {
                    nativeAdLoader.render( maxNativeAdView, loadedNativeAd );
                    // Success carries the ecpm captured at load. The price bean is then built from
                    // the same ad's revenue and feeds the success platform, the second-price
                    // values and the bid report.
                    notifyRequestAdSuccess(ecpm);
                    MaxPriceBean maxPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, adzConfig, isBidding(),getMaxPricePlatId(null),getMaxPriceAdzPlat(null),maxAd.getRevenue());
                    setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                    setSecondPriceMax(maxPriceBean.getSecondBidPrice(),maxPriceBean.getSecondBidPriceBackUp(),maxPriceBean.getPriceAdzPlat());
                    reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(),maxAd.getNetworkPlacement(),mPid);
                } else{
                    notifyRequestAdFail(-999,"");
                }
            }

            @Override
            public void onRenderFail(String reason) {
                log("onRenderFail ");
                // The render failure reason is passed through as the error message.
                notifyRequestAdFail(-999,reason);
            }
        });
    }

    private void setBidPlatformId(String networkName){
        // Only exchange-won ads get these keys; for other networks the map stays empty after the
        // clear at request start.
        if(AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)){
            extraReportParameter.put("platformId", getMaxExchangePlatId());//广告平台id
            extraReportParameter.put("isSubPlat", 3);
            extraReportParameter.put("pPlatId",adPlatConfig.platId); //主平台ID
        }
    }

    private void log(String msg){
    }
}
