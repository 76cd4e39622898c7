/*
 * Adapts an InMobi native ad to the host's native game ad slot. startRequestAd reads an account
 * and a placement from the config and needs the InMobi SDK to be initialised; it then creates and
 * loads an InMobiNative on the UI thread. The listener reports success only after the icon download
 * has finished, or at once when there is no icon URL or no request queue, and it adds a price
 * when bidding. startShowAd later builds a NatGameAdContainer from the title, description,
 * call-to-action, icon and primary view, and forwards clicks to the SDK. Closing the ad or
 * clearing the cache destroys both the container and the native ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

/**
 * Keeps one InMobiNative, the downloaded icon view and the rendered container as shared state
 * between the load callbacks, show and cleanup; all of it is reset by onFinishClearCache.
 */
public class InmobiNatGameAdAdapter extends DAUNatGameAdAdapter {
    public static final int ADPLAT_ID = 107;
    public static final int ADPLAT_C2S_ID = 867;
    /**
     * Placement id taken from the second comma-separated config field; it is 0 when that field
     * does not parse.
     */
    private Long mPid;
    private InMobiNative inMobiNative;
    /**
     * Built from the icon bitmap in the load callback and cleared at each new request. It stays
     * null when there is no icon URL or no icon bitmap, and render then passes null to the container.
     */
    private ImageView imageView;
    private NatGameAdContainer natGameAdContainer;
    private VolleySingleton mSingleton;
    private ImageRequest mMediaRequest;
    /**
     * Every callback that reports load success or failure first checks the timeout flag and the
     * activity state, so late results are dropped and not reported.
     */
    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener(){
        @Override
        public void onAdLoadSucceeded(@NonNull final InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative,adMetaInfo);
            log(" onAdLoadSucceeded inMobiNative "+inMobiNative.getAdIconUrl());
            // Ignores results that arrive after the request timed out or while the activity is
            // finishing; ctx is assumed to be an Activity throughout.
            if(isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }

            String creativeId = adMetaInfo.getCreativeID();
            log("creativeId:" + creativeId + " iconUrl " + inMobiNative.getAdIconUrl());
            setCreativeId(creativeId);
            mSingleton = VolleySingleton.getInstance(UserApp.curApp());
            String adIconUrl = inMobiNative.getAdIconUrl();
            // With no request queue or an empty icon URL, success is reported immediately and the
            // ad shows without an icon.
            if (mSingleton != null && !TextUtils.isEmpty(adIconUrl)) {
                mMediaRequest = new ImageRequest(adIconUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        log(" onResponse "+response);
                        // The same guard is repeated because the bitmap arrives asynchronously,
                        // after the load callback has already returned.
                        if(isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                            return;
                        }
                        // A null bitmap, like the error listener below, reports success without an
                        // icon.
                        if(response != null){
                            imageView = new ImageView(ctx);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(response);
                            if(isBidding()){
                                // When bidding, the bid is divided by 1000 before it is reported
                                // as the price; for example, a bid of 3000 is reported as 3.
                                double ecpm = adMetaInfo.getBid()/1000;
                                notifyRequestAdSuccess(ecpm);
                            }else {
                                notifyRequestAdSuccess();
                            }
                        }else if(isBidding()){
                            notifyRequestAdSuccess(adMetaInfo.getBid()/1000);
                        }else {
                            notifyRequestAdSuccess();
                        }
                    }
                }, (int)(DisplayUtil.getScreenWidth(ctx)* 0.15),
                        (int)(DisplayUtil.getScreenWidth(ctx)* 0.15), ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log(" error "+error);
                        if(isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                            return;
                        }
                        if(isBidding()){
                            notifyRequestAdSuccess(adMetaInfo.getBid()/1000);
                        }else {
                            notifyRequestAdSuccess();
                        }
                    }
                }) {
                    @Override
                    public String getBizName() {
                        return "";
                    }
                };
                // The download runs in the background, and success is only notified once its
                // response arrives.
                mSingleton.addToRequestQueue(mMediaRequest);
            } else {
                if(isBidding()){
                    double ecpm = adMetaInfo.getBid()/1000;
                    notifyRequestAdSuccess(ecpm);
                }else {
                    notifyRequestAdSuccess();
                }
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus status) {
            super.onAdLoadFailed(inMobiNative,status);
            if(isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            log("onAdLoadFailed: " + status.getMessage() + " " + status.getStatusCode());
            // The failure code reported is the ordinal of InMobi's status code enum, not a numeric
            // code returned by the network.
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
            // A dismissed full-screen view counts as closing the ad, so the ad is torn down and
            // the close is notified.
            closeAd();
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
            log("onAdFetchSuccessful: ");
        }
    };

    public InmobiNatGameAdAdapter(RelativeLayout rootView, final Context ctx, DAUNatGameAdConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener coreListener) {
        super(rootView, ctx, config, adPlatConfig, coreListener);
    }

    @Override
    public boolean isLoaded() {
        // Needs both the base adapter's loaded state and a created native ad that the SDK reports
        // as ready.
        return super.isLoaded() && inMobiNative != null && inMobiNative.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (natGameAdContainer != null) {
                        natGameAdContainer.destory();
                    }
                    imageView = null;
                    if (inMobiNative != null) {
                        inMobiNative.destroy();
                        inMobiNative = null;
                    }
                } catch (Exception e) {}
            }
        });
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
    public boolean startRequestAd() {
        log("广告开始");
        imageView = null;
        // adIdVals must hold "account,placement"; for example, "acc,12345" gives account "acc" and
        // pid 12345, while a value with no comma returns false.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 2) return false;
        String mAccuout = keys[0];
        mPid = ConfigParser.parseLongOrDefault(keys[1], 0L);
        log(" mAccuout："+mAccuout + " pid : "+mPid);
        if (TextUtils.isEmpty(mAccuout) || mPid == 0 || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        InmobiInitManager mInitManager = InmobiInitManager.getInstance();
        // If the SDK is not ready, this call starts initialisation and fails the request. A later
        // call can only go ahead once isInit reports true.
        if (!mInitManager.isInit()) {
            log(" InmobiInitManager isInit failure ");
            mInitManager.initSDK(ctx, mAccuout, null);
            return false;
        }
        log(" start request ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //创建InMobiNative，传递placementId，广告回调监听器
                inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                //调用load()方法来获取广告
                inMobiNative.load();
            }
        });
        return true;
    }

    @Override
    public void startShowAd(final NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A title is required; without it nothing is rendered and nothing is reported.
                if (inMobiNative == null || TextUtils.isEmpty(inMobiNative.getAdTitle())) {
                    return;
                }

                render(ctx, inMobiNative, natGameAdLimitSize);
            }
        });
    }

    /**
     * Assembles the container's views from the ad's text fields, the downloaded icon and the SDK's
     * primary view, then renders the container into rootView.
     */
    private void render(Context ctx, InMobiNative inMobiNative, NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        log(" getAdTitle: "+inMobiNative.getAdTitle());
        log(" getAdDescription: "+inMobiNative.getAdDescription());
        log(" getAdIconUrl: "+inMobiNative.getAdIconUrl());
        log(" getAdCtaText: "+inMobiNative.getAdCtaText());
        log(" getAdRating: "+inMobiNative.getAdRating());
        log(" getAdLandingPageUrl: "+inMobiNative.getAdLandingPageUrl());
        log(" getCustomAdContent: "+inMobiNative.getCustomAdContent());
        log(" isVideo: "+inMobiNative.isVideo());
        log(" isReady: "+inMobiNative.isReady());
        log(" isAppDownload: "+inMobiNative.isAppDownload());
        RelativeLayout bannerView = new RelativeLayout(ctx);
        TextView titleView = new TextView(ctx);
        titleView.setText(inMobiNative.getAdTitle());
        TextView descView = null;
        // The description view is only created when there is text, and it is otherwise passed to
        // the builder as null.
        if(!TextUtils.isEmpty(inMobiNative.getAdDescription())){
            descView = new TextView(ctx);
            descView.setText(inMobiNative.getAdDescription());
        }
        TextView actionView = new TextView(ctx);
        actionView.setText(inMobiNative.getAdCtaText());

        NatGameAdContainer.Builder builder = new NatGameAdContainer.Builder()
                .setNativeAdLayout(bannerView)
                .setTitleView(titleView)
                .setDescView(descView)
                .setActionView(actionView);
        natGameAdContainer = builder.build();
        // Asks the SDK for its primary view sized to the slot's maximum width, with bannerView
        // used as both the converted and the parent view.
        View mediaView = inMobiNative.getPrimaryViewOfWidth(ctx, bannerView, bannerView, natGameAdLimitSize.getMaxWidth());
        log(" mediaView "+mediaView);
        // Without a primary view the icon bitmap fills the image slot; with one, the icon moves to
        // the icon slot and the primary view takes the image slot.
        if (mediaView == null) {
            //主视图使用image
            natGameAdContainer.builder.setImageView(imageView);
        } else {
            natGameAdContainer.builder.setIconView(imageView);
            natGameAdContainer.builder.setImageView(mediaView);
        }
        natGameAdContainer.render((Activity) ctx, natGameAdLimitSize, new NatGameAdContainer.RenderListener() {
            @Override
            public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                // Every click view the container exposes reports the click to the SDK and opens
                // the landing page. The SDK's onAdClicked callback is then what notifies the host.
                for (View clickView : builder.getClickView()) {
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log("onClick ");
                            if (inMobiNative != null) {
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }

            @Override
            public void close() {
                // The container's close control goes through closeAd, so the ad is destroyed
                // before the close is notified.
                closeAd();
            }
        }, rootView);
    }

    private void closeAd() {
        // The cache is cleared before the close is notified, so the native ad and its views are
        // already released when the host hears about the close.
        onFinishClearCache();
        notifyCloseAd();
    }

    private void log(String msg) {
        // The log tag includes the platform id and a C2S marker when bidding, which keeps the
        // bidding and non-bidding instances apart in the logs.
        String tag = isBidding()?adPlatConfig.platId + "------Inmobi C2S Native ad ":adPlatConfig.platId + "------Inmobi Native ad ";
        DAULogger.LogDByDebug(tag + msg);
    }
}
