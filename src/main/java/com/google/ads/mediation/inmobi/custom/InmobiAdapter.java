/*
 * Serves banner ads from InMobi native ads through the Google Mobile Ads mediation Adapter API,
 * and the adapter is also the MediationBannerAd it hands back. initialize reads a comma-separated
 * "parameter" server value and starts the InMobi SDK with its first item. loadBannerAd checks the
 * same value and fails at once until the SDK reports it is initialized. After that it loads an
 * InMobiNative whose listener builds and renders a NativeBannerView. Only after rendering succeeds
 * is the adapter passed to onSuccess, and the returned banner callback then receives clicks,
 * impressions and closes, while request, show, click and error events also go to ReportManager
 * with the ids kept in fields.
 */
package com.google.ads.mediation.inmobi.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.jh.adapters.AppBaseInitManager;
import com.jh.adapters.InmobiInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.List;

@Keep
public class InmobiAdapter extends Adapter implements MediationBannerAd {

    /**
     * Stored by each loadBannerAd call and read through InmobiAdapter.this by the render
     * callbacks; onAdLoadFailed and the no-media branch instead use the method parameter they
     * capture directly.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Null until a render succeeds and onSuccess returns it, so clicks, impressions and closes
     * that arrive earlier reach only ReportManager.
     */
    private MediationBannerAdCallback bannerAdCallback;
    /**
     * Built in onAdLoadSucceeded, so getView returns null before any ad has been built.
     */
    private NativeBannerView nativeBannerView;
    private Context mContext;

    /**
     * The slot id, the second item of the parameter, used as the ReportManager key for every
     * report of this banner.
     */
    private String bannerId ;
    /**
     * Read from the mediation extras key "admobUnionId" and passed unchanged to each ReportManager
     * call.
     */
    private String bannerUnionId;
    /**
     * Starts empty and takes the creative id from AdMetaInfo on load success, so reports made
     * before that send an empty string.
     */
    private String creativeId = "";

    /**
     * Kept in a field so the container click listener can forward clicks to the loaded ad.
     */
    private InMobiNative inMobiNative;


    @Override
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        String versionString = InMobiSdk.getVersion();
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @VisibleForTesting
    VersionInfo getVersionInfo(String versionString) {
        String[] splits = versionString.split("\\.");
        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
            return new VersionInfo(major, minor, micro);
        }
        return new VersionInfo(0, 0,0);
    }

    @Override
    @NonNull
    public VersionInfo getVersionInfo() {
        // Reported to the mediation SDK as 10.8.301 through the helper above.
        String adapterVersion = "10.8.3.1";
        return getVersionInfo(adapterVersion);
    }

    @NonNull
    @Override
    public View getView() {
        log(" getView mNativeBannerView " + nativeBannerView);
        return nativeBannerView;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {

        // Takes the first non-null configuration whose "parameter" is non-empty. If none has one,
        // param keeps the last value read, which may be null, and TextUtils.isEmpty treats null as
        // empty.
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


        // The parameter is expected as "appId,slotId", but only the item count is checked here:
        // "A,B" passes, while "A," splits into one item because split drops trailing empty
        // strings. The result is reported only when InmobiInitManager calls back.
        if (!TextUtils.isEmpty(param) && param.split(",").length >= 2) {
            String[] keys = param.split(",");
            String appId = keys[0];
            InmobiInitManager.getInstance().initSDK(context,appId, new AppBaseInitManager.OnInitListener() {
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

        // Both fields are overwritten on every load, and mContext is used later, when the success
        // callback builds views.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        mContext = mediationBannerAdConfiguration.getContext();

        Bundle serverParameters = mediationBannerAdConfiguration.getServerParameters();
        String param = serverParameters.getString("parameter");

        log(" loadBannerAd param " + param);
        // Rejects a missing parameter, fewer than two items, or an empty app id or slot id. For
        // example, ",B" gives the items "" and "B" and fails the empty check, and "A," gives only
        // one item.
        if (TextUtils.isEmpty(param) || param.split(",").length < 2
                || TextUtils.isEmpty (param.split(",")[0]) || TextUtils.isEmpty (param.split(",")[1])){
            mediationAdLoadCallback.onFailure(new AdError(0, "id Failed", "id Failed"));
            return;
        }

        String[] keys = param.split(",");

        String appId = keys[0];

        // When the SDK is not ready, an init is started with no listener and this request fails at
        // once with "no Init". A later load can go ahead once isInit returns true.
        if (!InmobiInitManager.getInstance().isInit()){
            InmobiInitManager.getInstance().initSDK(mContext,appId,null);
            mediationAdLoadCallback.onFailure(new AdError(0, "no Init", "no Init"));
            return;
        }

        bannerId = keys[1];
        bannerUnionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");

        // The placement passed to InMobiNative is whatever ConfigParser.getDauAppId returns for
        // the slot id with 0L as its second argument. All reports still use the raw slot id.
        inMobiNative = new InMobiNative(mContext, ConfigParser.getDauAppId(keys[1],0L), new NativeAdEventListener() {
            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                log(" banner onAdClicked ");
                super.onAdClicked(inMobiNative);
                // Clicks go to ReportManager with the current creativeId, and to the mediation
                // callback only once onSuccess has supplied it.
                ReportManager.getInstance().reportClickAd(bannerId,creativeId,bannerUnionId);

                if (bannerAdCallback != null){
                    bannerAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
                super.onAdFullScreenDismissed(inMobiNative);
                log(" banner onAdFullScreenDismissed ");

                if (bannerAdCallback != null){
                    bannerAdCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                // A fetch success is only logged; the banner is built in onAdLoadSucceeded.
                super.onAdFetchSuccessful(inMobiNative, adMetaInfo);

                log("onAdFetchSuccessful: ");
            }

            @Override
            public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                super.onAdImpression(inMobiNative);

                log("onAdImpressed");
                ReportManager.getInstance().reportShowAd(bannerId,creativeId,bannerUnionId);

                if (bannerAdCallback != null){
                    bannerAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);

                log("onAdLoadFailed: "+inMobiAdRequestStatus.getMessage() +" "+inMobiAdRequestStatus.getStatusCode());

                // A null or empty status message becomes "". ReportManager always gets code -999
                // and the AdError always carries code 0, whatever the InMobi status code.
                String errorMsg = "";
                if (!TextUtils.isEmpty(inMobiAdRequestStatus.getMessage())){
                    errorMsg = inMobiAdRequestStatus.getMessage();
                }
                ReportManager.getInstance().reportRequestAdError(bannerId,-999,errorMsg,bannerUnionId);

                mediationAdLoadCallback.onFailure(new AdError(0, errorMsg, errorMsg));
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                log(" banner onAdLoadSucceeded ");

                if (adMetaInfo != null){
                    creativeId = adMetaInfo.getCreativeID();
                    log("creativeId:"+creativeId);
                }
                // The primary view is sized to 100dp. The new RelativeLayout is given as both of
                // its layout arguments and is later used as the banner's ad layout.
                RelativeLayout mediaLayout = new RelativeLayout(mContext);
                View primaryView = inMobiNative.getPrimaryViewOfWidth(mContext, mediaLayout, mediaLayout, DisplayUtil.dpToPx(mContext,100.0F));

                log("getAdIconUrl "+inMobiNative.getAdIconUrl());

                // A primary view selects render type 1 with that view as media; otherwise render
                // type 0 uses the icon URL as media.
                if (primaryView != null){
                    nativeBannerView = new NativeBannerView.Builder()
                            .setRenderType(1)
                            .setNativeAdLayout(mediaLayout)
                            .setMediaView(primaryView)
                            .setTitle(inMobiNative.getAdTitle())
                            .setDesc(inMobiNative.getAdDescription())
                            .setCtaText(inMobiNative.getAdCtaText())
                            .setMediaLayoutType(2)
                            .setMediaW(DisplayUtil.dpToPx(mContext,100.0F))
                            .setFixType(1)
                            .build(mContext);
                }else {
                    // With neither media nor icon, this load is reported as failed.
                    if (TextUtils.isEmpty(inMobiNative.getAdIconUrl())){
                        mediationAdLoadCallback.onFailure(new AdError(0, "no media", "no media"));
                        return;
                    }

                    nativeBannerView = new NativeBannerView.Builder()
                            .setRenderType(0)
                            .setNativeAdLayout(mediaLayout)
                            .setTitle(inMobiNative.getAdTitle())
                            .setDesc(inMobiNative.getAdDescription())
                            .setCtaText(inMobiNative.getAdCtaText())
                            .setMediaUrl(inMobiNative.getAdIconUrl())
                            .build(mContext);
                }

                // Rendering decides the outcome. On failure it reports -999 and fails the load; on
                // success it attaches the click forwarder, reports success and only then hands
                // this adapter to onSuccess.
                nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderFail(String message) {
                        ReportManager.getInstance().reportRequestAdError(bannerId,-999, message,bannerUnionId);

                        if (InmobiAdapter.this.mediationAdLoadCallback != null){
                            InmobiAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0, message, message));
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView adView) {
                        // A null adView on success neither fails nor completes the load.
                        if (adView != null){
                            adView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    log(" adContainer onClick ");
                                    // Container clicks are passed to
                                    // SpecialsBridge.nativeAdEventListenerOnAdClicked together
                                    // with the loaded InMobiNative.
                                    if (inMobiNative != null) {
                                        SpecialsBridge.nativeAdEventListenerOnAdClicked(inMobiNative);
                                    }
                                }
                            });

                            ReportManager.getInstance().reportRequestAdScucess(bannerId,creativeId,bannerUnionId);
                            // The returned callback is stored so that later listener events can
                            // report clicks, impressions and closes.
                            bannerAdCallback = InmobiAdapter.this.mediationAdLoadCallback.onSuccess (InmobiAdapter.this);
                        }
                    }
                });

            }
        });
        // Results come back through the listener above, and the request report is made right after
        // the load call.
        inMobiNative.load();
        ReportManager.getInstance().reportRequestAd(bannerId,bannerUnionId);

        log(" loadBannerAd slotId " + bannerId + " bannerUnionId " + bannerUnionId);
    }

    public void log(@NonNull String msg){
        // The hashCode prefix tells apart messages from different adapter instances.
        DAULogger.LogDByAdMobDebug(hashCode()  + " CustomEventBanner InmobiAdapter " + msg);
    }
}
