/*
 * Builds Google Mobile Ads requests and reads their mediation responses for reporting. A single
 * lazily created instance loads the classes named in UNION_ID_RECEIVERS and API_ADAPTER_NAME by
 * reflection when it is constructed, and keeps null for any class that cannot be loaded. Each
 * request build rewrites the global MobileAds request configuration and attaches a personalization
 * and extras bundle for the AdMob adapter. It then gives every loaded receiver class a bundle
 * carrying the placement id as admobUnionId. After a load, the two response methods scan the
 * adapter responses: one reports secondary AdMob units to ReportManager, and the other classifies
 * whether the main placement was requested or answered.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.ConfigParser;

import com.common.common.ConstantReader;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.report.ReportManager;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdmobManager {
    /**
     * This name is also the last entry of UNION_ID_RECEIVERS, so when its class loads it gets the
     * union id both as an extras receiver and as a custom event.
     */
    public static String API_ADAPTER_NAME = "com.google.ads.mediation.api.APICustomAdapter";
    /**
     * Result of getContainMainResponse: NO_REQUEST when no adapter response matches the placement,
     * REQUEST when one matched but failed or had no latency, and RESPONSE when it returned without
     * error.
     */
    public enum MainResponse{REQUEST, RESPONSE, NO_REQUEST;
        /**
         * Compares by ordinal, which for enum constants matches identity; other must be non-null.
         */
        public boolean equals(MainResponse other) {
            return this.ordinal() == other.ordinal();
        }
    }
    private final String TAG = "AdmobManager ";
    /**
     * Filled once in the constructor; every name that fails to load adds null, so the set holds at
     * most one null, which addUnionIdBundle skips.
     */
    private Set<Class<? extends MediationExtrasReceiver>> classReceiver = new HashSet<>();
    /**
     * Holds the custom-event form of API_ADAPTER_NAME, or a single null when that class is not
     * present.
     */
    private Set<Class<? extends CustomEvent>> classesCustomEvent = new HashSet<>();
    /**
     * Created by getInstance, which locks on the class object only while the instance is still
     * null.
     */
    static AdmobManager instance = null;

    /**
     * The mediation adapters and custom events that get the union id, by class name: one that is
     * not packaged with the app is skipped.
     */
    private static final String[] UNION_ID_RECEIVERS = {
            "com.branovan.ads.custom.AdmobCollaspBannerAdapter",
            "com.branovan.ads.admob.AdmobCustomEventBanner",
            "com.branovan.ads.admob.AdmobCustomEventInterstitial",
            "com.branovan.ads.admob.AdmobCustomEventRewarded",
            "com.branovan.ads.custom.AdmobCustomAdapter",
            "com.applovin.mediation.ApplovinAdapter",
            "com.google.ads.mediation.applovin.AppLovinMediationAdapter",
            "com.google.ads.mediation.ironsource.IronSourceAdapter",
            "com.google.ads.mediation.ironsource.IronSourceMediationAdapter",
            "com.google.ads.mediation.ironsource.IronSourceRewardedAdapter",
            "com.google.ads.mediation.pangle.customevent.PangleCustomEvent",
            "com.google.ads.mediation.pangle.PangleMediationAdapter",
            "com.google.ads.mediation.pangle.custom.PangleAdapter",
            "com.google.ads.mediation.inmobi.InMobiAdapter",
            "com.google.ads.mediation.inmobi.InMobiMediationAdapter",
            "com.google.ads.mediation.inmobi.custom.InmobiCollaspAdapter",
            "com.google.ads.mediation.inmobi.custom.InmobiAdapter",
            "com.google.ads.mediation.unity.UnityAdapter",
            "com.google.ads.mediation.unity.UnityMediationAdapter",
            "com.vungle.mediation.VungleAdapter",
            "com.vungle.mediation.VungleInterstitialAdapter",
            "com.google.ads.mediation.vungle.VungleMediationAdapter",
            "com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter",
            "com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner",
            "com.mbrg.adapter.custom.interstitialadapter.MBridgeCustomAdapterInterstitial",
            "com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative",
            "com.google.ads.mediation.mintegral.custom.MintegralCollaspBannerAdapter",
            "com.google.ads.mediation.mintegral.MintegralMediationAdapter",
            "com.google.ads.mediation.mintegral.custom.MintegralAdapter",
            "com.google.ads.mediation.facebook.FacebookMediationAdapter",
            "com.five_corp.googleads.FiveGADCustomEventBannerAd",
            "com.five_corp.googleads.FiveGADCustomEventInterstitialAd",
            "com.five_corp.googleads.FiveGADCustomEventRewardedAd",
            "com.google.ads.mediation.line.LineMediationAdapter",
            "com.google.ads.mediation.bidmachine.waterfall.BidMachineWaterfallAdapter",
            "com.google.ads.mediation.moloco.MolocoMediationAdapter",
            "com.google.ads.mediation.bigoads.BigoAdsCustomEvent",
            "com.google.ads.mediation.bigoads.custom.BigoCollaspBannerAdapter",
            "com.google.ads.mediation.bigoads.custom.BigoAdapter",
            "com.google.ads.mediation.fyber.FyberMediationAdapter",
            "net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBannerCustomEvent",
            "net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBaseCustomEvent",
            "net.pubnative.hybid.adapters.admob.mediation.HyBidMediationInterstitialCustomEvent",
            "net.pubnative.hybid.adapters.admob.mediation.HyBidMediationRewardedVideoCustomEvent",
            "com.maticoo.sdk.mediation.admob.AdmobAdapter",
            "com.maticoo.sdk.mediation.admob.ZmaticooNativeBannerAdapter",
            "com.google.ads.mediation.api.APICustomAdapter"
    };

    private AdmobManager() {
        for (String name : UNION_ID_RECEIVERS) {
            classReceiver.add(getReceiverChildClassByName(name));
        }
        classesCustomEvent.add(getCustomEventChildClassByName(API_ADAPTER_NAME));
    }

    private Class<? extends CustomEvent> getCustomEventChildClassByName(String mediationName){
        Class<? extends CustomEvent> Obj = null;
        try {
            // Class.forName also initializes the class; any Throwable, such as a missing class or
            // a linkage error, leaves Obj null.
            Obj = (Class<? extends CustomEvent>) Class.forName(mediationName);
        } catch (Throwable e) {
        }
        return Obj;
    }

    private Class<? extends MediationExtrasReceiver> getReceiverChildClassByName(String mediationName){
        Class<? extends MediationExtrasReceiver> Obj = null;
        try {
            // Same lookup as getCustomEventChildClassByName, typed for mediation extras receivers.
            Obj = (Class<? extends MediationExtrasReceiver>) Class.forName(mediationName);
        } catch (Throwable e) {
        }
        return Obj;
    }

    /**
     * Overwritten by each getRequestBuilder call, so it holds only the most recent builder.
     */
    private AdRequest.Builder requestBuilder = null;
    public static AdmobManager getInstance(){
        if(instance == null){
            synchronized (AdmobManager.class){
                if(instance == null){
                    instance = new AdmobManager();
                }
            }
        }
        return instance;
    }

    public void init(){

    }

    public AdRequest getRequest(Context context, HashMap<String,Object> extras, String pid) {
        // Carries only the bundles from getRequestBuilder; getRequestWithBundle is the variant
        // that also adds AmazonManager's bundle.
        return getRequestBuilder(context, extras,pid).build();
    }

    public AdRequest getRequestWithBundle(Context context,HashMap<String,Object> extras,
                                          DAUAdzBaseConfig adzConfig,String pid) {
        AdRequest.Builder Builder = getRequestBuilder(context, extras, pid);
        // Must run before build(), because the bundle is added to the mutable builder.
        AmazonManager.getInstance().addAmazonBundle(context, adzConfig,Builder,pid);
        return Builder.build();

    }


    /**
     * Each call has a process-wide side effect: it rewrites the MobileAds request configuration,
     * which affects every later request and not only this one.
     */
    private AdRequest.Builder getRequestBuilder(Context context,HashMap<String,Object> extras,String pid){
        Bundle bundle = new Bundle();
        boolean result = AdsCommonHelper.getInstance().isAllowPersonalAds(context);
        // npa=1 asks the AdMob adapter for non-personalized ads when AdsCommonHelper says personal
        // ads are not allowed; when they are allowed, the key is simply absent.
        if(!result){
            bundle.putString("npa", "1");
        }
        if (extras != null && extras.size() > 0){
            Set<Map.Entry<String, Object>> entrySet =  extras.entrySet();
            // Runs after the npa key is set, so an extras entry named npa replaces it; each value
            // goes through ConfigParser.parseString because Bundle.putString takes a String.
            for (Map.Entry<String, Object> entry : entrySet) {
                bundle.putString(entry.getKey(), ConfigParser.parseString(entry.getValue(), ""));
            }
        }

        // Starts from the current global configuration, so settings made elsewhere survive; when
        // the family flag is off, that configuration is written back unchanged.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // Read from the AdsFamilyProject constant and false when the constant is absent.
        boolean familys = ConstantReader.getAdsContantValueBool("AdsFamilyProject",false);
        if(familys){
           builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        }
        RequestConfiguration requestC = builder.build();
        MobileAds.setRequestConfiguration(requestC);

        // A new builder on each call, so bundles from earlier requests never carry over.
        requestBuilder = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        addUnionIdBundle(requestBuilder,pid);
        return requestBuilder;
    }

    /**
     * All receivers share one Bundle instance that holds only admobUnionId; a null pid is stored
     * as null.
     */
    private void addUnionIdBundle(AdRequest.Builder Builder, String pid){
        Bundle bundle = new Bundle();
        bundle.putString("admobUnionId", pid);
        for(Class<? extends MediationExtrasReceiver> receiver : classReceiver){
            if (null != receiver) {
                Builder.addNetworkExtrasBundle(receiver, bundle);
            }
        }

        for(Class<? extends CustomEvent> customEvent : classesCustomEvent){
            if (null != customEvent) {
                Builder.addCustomEventExtrasBundle(customEvent,bundle);
            }
        }
    }

    /**
     * Reports the secondary AdMob units seen in a mediation response and skips the entry for the
     * main placement pid.
     */
    public void reportSubAdmobRequest(ResponseInfo responseInfo,String pid) {
        if(responseInfo == null){
            return;
        }
        List<AdapterResponseInfo> responseInfos = responseInfo.getAdapterResponses();
        if (responseInfos == null || responseInfos.isEmpty()) {
            return;
        }

        for (AdapterResponseInfo responseinfo : responseInfos) {
            if (responseinfo == null) {
                continue;
            }

            String className = responseinfo.getAdapterClassName();
            if(!AdsNetWorkNameUtil.isAdmobMainClassName(className)){
                continue;
            }
            log(pid + " plat message info " + responseinfo);
            Bundle bundle = responseinfo.getCredentials();
            if(bundle == null){
                continue;
            }
            // Falls back to pid when pubid is absent, so the contains check below then skips that
            // entry.
            String name = bundle.getString("pubid", pid);
            // An entry whose pubid contains pid is the main placement itself;
            // getContainMainResponse handles that case.
            if(TextUtils.isEmpty(name) || name.contains(pid)){
                continue;
            }
            // Cuts any suffix starting at /cak=: for example, unitA/cak=42 is reported as unitA,
            // and unitA stays unchanged.
            int index = name.indexOf("/cak=");
            if(index != -1){
                name = name.substring(0,index);
            }
            // Every matching entry counts as a request; success is reported as well only when that
            // adapter had no error.
            ReportManager.getInstance().reportRequestAd(name,pid);
            if (responseinfo.getAdError() == null) {
                ReportManager.getInstance().reportRequestAdScucess(name,pid);
            }
        }
    }

    /**
     * Only the first adapter response whose pubid contains pid decides the outcome; any later
     * entries are ignored.
     */
    public MainResponse getContainMainResponse(ResponseInfo responseInfo,String pid){
        if(responseInfo == null){
            return MainResponse.NO_REQUEST;
        }
        List<AdapterResponseInfo> responseInfos = responseInfo.getAdapterResponses();
        if (responseInfos == null || responseInfos.isEmpty()) {
            return MainResponse.NO_REQUEST;
        }

        for (AdapterResponseInfo responseinfo : responseInfos) {
            if (responseinfo == null) {
                continue;
            }

            String className = responseinfo.getAdapterClassName();
            if(!AdsNetWorkNameUtil.isAdmobMainClassName(className)){
                continue;
            }
            Bundle bundle = responseinfo.getCredentials();
            if(bundle == null){
                continue;
            }
            // The default here is empty rather than pid, so an entry without pubid never counts as
            // the main placement.
            String name = bundle.getString("pubid", "");
            if(TextUtils.isEmpty(name) || !name.contains(pid)){
                continue;
            }
            // A positive latency is also required, so an error-free entry with zero latency still
            // yields REQUEST.
            if(responseinfo.getAdError() == null && responseinfo.getLatencyMillis() > 0){
                return MainResponse.RESPONSE;
            }
            return MainResponse.REQUEST;
        }

        // Reached when no entry matches, including when every entry is null, comes from another
        // adapter class or lacks credentials.
        return MainResponse.NO_REQUEST;
    }


    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

}
