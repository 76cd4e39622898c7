/*
 * Serves banner ads from Pangle native ads through the Google Mobile Ads mediation Adapter API,
 * and the adapter is also the MediationBannerAd it returns. initialize reads a comma-separated
 * "parameter" server value and starts the SDK through TTInitManager with its first item.
 * loadBannerAd checks the same value, fails at once until TTInitManager reports it is initialized,
 * and then requests a native ad for the slot id. A loaded ad is turned into a NativeBannerView,
 * rendered and registered for interaction, and only then passed to onSuccess, whose returned
 * callback later receives clicks, impressions and dismissals. Each step is also reported to
 * ReportManager with an empty creative id.
 */
package com.google.ads.mediation.pangle.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.util.DisplayUtil;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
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
import com.jh.adapters.TTInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PangleAdapter extends Adapter implements MediationBannerAd {

    /**
     * Overwritten by each loadBannerAd. Every listener callback reads it through
     * PangleAdapter.this, so results go to the callback of the latest load.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Null until onSuccess returns it after a successful render, so interaction events before that
     * reach only ReportManager.
     */
    private MediationBannerAdCallback bannerAdCallback;
    /**
     * Built in onAdLoaded and then replaced by the view handed to onRenderSuccess. getView returns
     * null until a load has built one.
     */
    private NativeBannerView mNativeBannerView;
    private Context mContext;

    /**
     * The slot id from the second parameter item, used both for the Pangle request and as the
     * ReportManager key.
     */
    private String bannerId ;
    private String bannerUnionId;


    @Override
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        String versionString = PAGSdk.getSDKVersion();
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            if (splits.length >= 4) {
                micro = micro * 100 + Integer.parseInt(splits[3]);
            }
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0, 0);
    }

    @Override
    @NonNull
    public VersionInfo getVersionInfo() {
        // Needs at least four parts, and the fourth and fifth are folded into micro by multiplying
        // by 100 each time. So "7.1.0.8.0" gives micro (0*100+8)*100+0 = 800, and the reported
        // version is 7.1.800.
        String versionString = "7.1.0.8.0";
        String[] splits = versionString.split("\\.");

        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
            if (splits.length >= 5) {
                micro = micro * 100 + Integer.parseInt(splits[4]);
            }
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0, 0);
    }


    @NonNull
    @Override
    public View getView() {
        return mNativeBannerView;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {

        // Takes the first non-null configuration whose "parameter" is non-empty. If none has one,
        // param holds the last value read, possibly null, which TextUtils.isEmpty treats as empty.
        String param = "";
        for (MediationConfiguration configuration : list){
            if (configuration == null) {
                continue;
            }
            Bundle bundle = configuration.getServerParameters();
            param = bundle.getString("parameter");
            if (!TextUtils.isEmpty(param)){
                break;
            }
        }

        log(" initialize parameter " + param);

        // Only the count of comma-separated items is checked here: "A,B" passes, while "A," yields
        // one item because split drops trailing empty strings. The outcome is reported when
        // TTInitManager calls back.
        if (!TextUtils.isEmpty(param) && param.split(",").length >= 2) {
            String[] keys = param.split(",");
            String appId = keys[0];
            TTInitManager.getInstance().initSDK(context, appId, new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object o) {
                    log(" initialize onInitFail ");
                    initializationCompleteCallback.onInitializationFailed("");
                }

                @Override
                public void onInitSucceed(Object o) {
                    log(" initialize onInitSucceed ");
                    initializationCompleteCallback.onInitializationSucceeded();
                }
            });
        }else{
            log(" initialize failure ");
            initializationCompleteCallback.onInitializationFailed("no ids");
        }

    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {

        this.mediationAdLoadCallback = mediationAdLoadCallback;
        mContext = mediationBannerAdConfiguration.getContext();

        Bundle serverParameters = mediationBannerAdConfiguration.getServerParameters();
        String param = serverParameters.getString("parameter");

        log(" loadBannerAd param " + param);
        // Both the app id and the slot id must be non-empty here, so ",B" is rejected by this
        // check even though its item count of two would pass initialize.
        if (TextUtils.isEmpty(param) || param.split(",").length < 2
                || TextUtils.isEmpty (param.split(",")[0]) || TextUtils.isEmpty (param.split(",")[1])){
            mediationAdLoadCallback.onFailure(new AdError(0, "id Failed", "id Failed"));
            return;
        }

        String[] keys = param.split(",");

        String appId = keys[0];

        // If the SDK is not ready, init is started without a listener and this load fails
        // immediately with "no Init". A later load can go ahead once isInit returns true.
        if (!TTInitManager.getInstance().isInit()){
            TTInitManager.getInstance().initSDK(mContext,appId,null);
            mediationAdLoadCallback.onFailure(new AdError(0, "no Init", "no Init"));
            return;
        }

        bannerId = keys[1];
        bannerUnionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");

        // Uses a default request, and results come back through the load listener below.
        PAGNativeRequest pagNativeRequest= new PAGNativeRequest();
        PAGNativeAd.loadAd(bannerId, pagNativeRequest, new PAGNativeAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                log(" onError code " + code + " message " + message);
                // A null message becomes "" before reporting. ReportManager always gets code -999,
                // while the AdError carries Pangle's own code.
                if (message == null){
                    message = "";
                }

                ReportManager.getInstance().reportRequestAdError(bannerId,-999,message,bannerUnionId);
                if (PangleAdapter.this.mediationAdLoadCallback != null){
                    PangleAdapter.this.mediationAdLoadCallback.onFailure(new AdError(code, message, message));
                }
            }

            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                log(" onAdLoaded ");
                // With a null ad or null ad data, the callback returns without reporting and
                // without calling the load callback.
                if(pagNativeAd == null || pagNativeAd.getNativeAdData() == null){
                    return;
                }

                PAGNativeAdData pagNativeAdData =pagNativeAd.getNativeAdData();
                PAGMediaView mediaView = pagNativeAdData.getMediaView();

                // These three empty TextViews are handed to the builder as the title, description
                // and action views. The same instances are later registered with Pangle as the
                // interaction views.
                TextView titleVew = new TextView(mContext);
                TextView descView = new TextView(mContext);
                TextView applyTextview = new TextView(mContext);

                log(" mediaView " + mediaView);
                log(" pagNativeAdData.getTitle() " + pagNativeAdData.getTitle());
                log(" pagNativeAdData.getDescription() " + pagNativeAdData.getDescription());
                log(" pagNativeAdData.getButtonText() " + pagNativeAdData.getButtonText());

                NativeBannerView.Builder builder = new NativeBannerView.Builder();
                // A media view selects render type 1, with that view as media at 100dp width;
                // otherwise render type 0 uses the icon image URL.
                if (mediaView!= null){
                    mNativeBannerView = builder
                            .setRenderType(1)
                            .setNativeAdLayout(new RelativeLayout(mContext))
                            .setMediaView(mediaView)
                            .setTitle(pagNativeAdData.getTitle())
                            .setTitleView(titleVew)
                            .setDesc(pagNativeAdData.getDescription())
                            .setDescView(descView)
                            .setCtaText(pagNativeAdData.getButtonText())
                            .setActionView(applyTextview)
                            .setMediaLayoutType(2)
                            .setFixType(1)
                            .setMediaW(DisplayUtil.dpToPx(mContext,100.0F))
                            .build(mContext);
                }else {
                    // With neither media nor an icon URL, this load ends with a failure.
                    if (pagNativeAdData.getIcon() == null || TextUtils.isEmpty(pagNativeAdData.getIcon().getImageUrl())){
                        if (PangleAdapter.this.mediationAdLoadCallback != null){
                            PangleAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0, "no media", "no media"));
                        }
                        return;
                    }
                    mNativeBannerView = builder
                            .setRenderType(0)
                            .setNativeAdLayout(new RelativeLayout(mContext))
                            .setTitle(pagNativeAdData.getTitle())
                            .setTitleView(titleVew)
                            .setDesc(pagNativeAdData.getDescription())
                            .setDescView(descView)
                            .setCtaText(pagNativeAdData.getButtonText())
                            .setActionView(applyTextview)
                            .setMediaUrl(pagNativeAdData.getIcon().getImageUrl())
                            .build(mContext);
                }

                // On failure the render reports -999 and fails the load; on success it registers
                // interaction and only then completes the load.
                mNativeBannerView.render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderFail(String msg) {
                        log("onRenderFail: " + msg);
                        ReportManager.getInstance().reportRequestAdError(bannerId,-999, msg,bannerUnionId);

                        if (PangleAdapter.this.mediationAdLoadCallback != null){
                            PangleAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0, msg, msg));
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView adView) {

                        log("onRenderSuccess");
                        // The rendered view replaces the built one, so getView returns what was
                        // actually rendered.
                        mNativeBannerView = adView;
                        List<View> viewList = new ArrayList<>();
                        viewList.add(titleVew);
                        viewList.add(descView);
                        viewList.add(applyTextview);
                        // Interaction is registered on the builder's ad layout, which is the
                        // RelativeLayout given to setNativeAdLayout. The same list of three text
                        // views is passed for both view lists, with null as the fourth argument.
                        pagNativeAd.registerViewForInteraction(builder.getNativeAdLayout(), viewList, viewList, null, new PAGNativeAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                log(" onAdClicked ");

                                // Click, show and success reports all pass an empty creative id.
                                ReportManager.getInstance().reportClickAd(bannerId,"",bannerUnionId);
                                if (bannerAdCallback != null){
                                    bannerAdCallback.reportAdClicked();
                                }
                            }

                            @Override
                            public void onAdDismissed() {
                                log(" onAdDismissed ");

                                if (bannerAdCallback != null){
                                    bannerAdCallback.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdShowed() {
                                log(" onAdShowed ");

                                ReportManager.getInstance().reportShowAd(bannerId,"",bannerUnionId);
                                if (bannerAdCallback != null){
                                    bannerAdCallback.reportAdImpression();
                                }
                            }
                        });

                        ReportManager.getInstance().reportRequestAdScucess(bannerId,"",bannerUnionId);
                        // The returned callback is stored so that the interaction listener can
                        // forward clicks, impressions and dismissals.
                        bannerAdCallback = PangleAdapter.this.mediationAdLoadCallback.onSuccess(PangleAdapter.this);
                    }
                });
            }
        });
        // Made right after loadAd is called, whatever result the load later produces.
        ReportManager.getInstance().reportRequestAd(bannerId,bannerUnionId);

        log(" requestBannerAd bannerId " + bannerId + " bannerUnionId " + bannerUnionId);
    }

    public static VersionInfo getVersionInfo(@NonNull String versionString){
        if (versionString == null){
            return new VersionInfo(0, 0, 0);
        }
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0, 0);
    }

    public void log(@NonNull String msg){
        // The hashCode prefix tells apart messages from different adapter instances.
        DAULogger.LogDByAdMobDebug(hashCode()  + " CustomEventBanner PangleAdapter " + msg);
    }
}
