/*
 * Sets up the AppLovin SDK as a lazily created singleton: ad unit ids are collected first, through
 * addAdUnitId from callers and from DAUAdzManager's configs, and getApplovinSdk then applies
 * one-time settings. initPlatforSDK builds the init configuration from the manifest key and the
 * collected ids, reports start and success events, and applies GDPR consent once the SDK reports
 * it is ready. canInit gates initialization by user age and a remote init setting. A single shared
 * interstitial dialog sends click, display and hide callbacks to the listener registered for the
 * ad's zone id.
 */
package com.jh.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util.UserAppHelper;
import app.util.EventReporter;
import app.util.OnlineConfig;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.common.common.ConstantReader;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplovinInitManager extends AppBaseInitManager {

    private static final String EVENT_INIT = "max_init_event";
    private static final String ATTRIBUTE_INIT_STATE = "action";
    private static final String ATTRIBUTE_INIT_TIME = "duration";
    private static final String CACHE_PARAM_KEY = "max_self_cache";
    static volatile ApplovinInitManager instance;
    /**
     * Both lists are filled before the SDK is first built, because getApplovinSdk and
     * initPlatforSDK read them only at that point. Entries are added only after a contains check,
     * so neither list holds duplicates.
     */
    List<String> maxAdUnitIds = Collections.synchronizedList(new ArrayList<String>());
    List<String> disableUnitIds = Collections.synchronizedList(new ArrayList<String>());
    AppLovinSdk appLovinSdk = null;
    String mediationProvider;
    String pluginVersion;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    private int videoConfig, intersConfig;
    /**
     * -1 means the remote setting has not been read yet, so canInit fetches it once and caches it.
     */
    private int initTime = -1;
    /**
     * Keyed by zone id; a second addShowListener with the same key replaces the earlier listener.
     */
    private Map<String, onShowListener> mShowIntersMap = new HashMap<String, onShowListener>();

    private ApplovinInitManager() {
        TAG = "ApplovinInitManager ";
    }

    public static ApplovinInitManager getInstance() {
        if(instance == null) {
            synchronized (ApplovinInitManager.class) {
                if (instance == null) {
                    instance = new ApplovinInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The duration attribute is sent only when positive, so the "start" event, reported with 0,
     * carries only the action.
     */
    private void reportInitEvent(String status,long duration) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put(ATTRIBUTE_INIT_STATE, status);
        if (duration > 0) {
            map.put(ATTRIBUTE_INIT_TIME, duration);
        }
        EventReporter.reportEvent(EVENT_INIT, map, 1);
    }


    public void setChildDirected(boolean isChildDirected, Context context) {
    }

    /**
     * Runs only from the init-success callback, so consent is applied after the SDK is ready.
     * Custom mode "1", or any EEA user, follows the personalized-ads choice, and a non-EEA user in
     * mode "1" gets no consent call at all. Mode "2" uses the UMP consent result, and any other
     * mode grants consent. canRequestAds is used only for the log.
     */
    private void setHasUserConsent(Context context) {

        boolean canRequestAds = false;
        if(TextUtils.equals("1", UmpDialogUtil.getInstance().getGDPRCustom()) || AdsCommonHelper.getInstance().isLocationEea(context)){
            boolean isLocationEea = AdsCommonHelper.getInstance().isLocationEea(context);
            boolean isAllowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(context);
            canRequestAds = isLocationEea ? isAllowPersonalAds : false;
            if(isLocationEea){
                if(isAllowPersonalAds){
                    AppLovinPrivacySettings.setHasUserConsent(true);
                }else {
                    AppLovinPrivacySettings.setHasUserConsent(false);
                }
            }
        }else if(TextUtils.equals("2", UmpDialogUtil.getInstance().getGDPRCustom())){
            canRequestAds = UmpDialogUtil.getInstance().isUserConsent();
            AppLovinPrivacySettings.setHasUserConsent(UmpDialogUtil.getInstance().isUserConsent());
        }else {
            canRequestAds = true;
            AppLovinPrivacySettings.setHasUserConsent(true);
        }
        log( " UmpDialogUtil setHasUserConsent "+canRequestAds+" getGDPRCustom "+UmpDialogUtil.getInstance().getGDPRCustom()+
                " isLocationEea "+AdsCommonHelper.getInstance().isLocationEea(context) );
    }

    public boolean initAtStart() {
        return canInit(1);
    }

    public boolean InitAtRequest() {
        return canInit(2);
    }

    /**
     * Creates the shared dialog once and attaches listeners on that first call only. Each callback
     * looks up the ad's zone id in mShowIntersMap and does nothing when no listener is registered.
     */
    public AppLovinInterstitialAdDialog getDialog(Context context) {
        if (interstitialAdDialog == null) {
            interstitialAdDialog = AppLovinInterstitialAd.create();
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adClicked s : " + s);
                    if(mShowIntersMap.containsKey(s) && mShowIntersMap.get(s) != null){

                        mShowIntersMap.get(s).adClicked(appLovinAd);
                    }
                }
            });

            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adDisplayed s : " + s);
                    if(mShowIntersMap.containsKey(s) && mShowIntersMap.get(s) != null){
                        mShowIntersMap.get(s).adDisplayed(appLovinAd);
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adHidden s : " + s);
                    if(mShowIntersMap.containsKey(s) && mShowIntersMap.get(s) != null){
                        mShowIntersMap.get(s).adHidden(appLovinAd);
                    }

                }
            });
        }
        return interstitialAdDialog;
    }

    /**
     * value 1 means a start-time check and 2 means a request-time check. Age limits apply only
     * when the remote setting is 1 or 2. Age "2" always blocks. Age "0" blocks only the start-time
     * check. Ages "3" and "4" block only when the setting is 2. For example, setting 2 and age "3"
     * returns false for both callers, while setting 1 and age "3" returns true. Every other age or
     * setting returns true.
     */
    private boolean canInit(int value) {
        if (initTime == -1) {
            initTime = UserAgeUtil.getMaxInitConfig();
        }
        String age = UserAgeUtil.getAgeValue();
        if(initTime == 1 || initTime == 2) {
            switch (age) {
                case "0":
                    return value != 1;
                case "2":
                    return false;
                case "3":
                case "4":
                    return initTime!=2;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Only the four listed platform ids count, and only ids containing a comma are kept, reduced
     * to the part before the first comma: "abc,def" becomes "abc". An id with no comma is ignored.
     */
    public void addAdUnitId(int platformId, String unitId, DAUAdzBaseConfig config) {
        if(platformId == 760 || platformId == 859 || platformId == 145 || platformId == 242){

            if(!TextUtils.isEmpty(unitId) && unitId.contains(",")){

                String[] units = unitId.split(",");
                unitId = units[0];

                if(!maxAdUnitIds.contains(unitId)){
                    maxAdUnitIds.add(unitId);
                }

                // For platform 760, an id whose config has the max_self_cache parameter and whose
                // adzType is 1 or 4 is also listed for the disable_b2b_ad_unit_ids parameter.
                boolean isContainCacheParam = config.customParams.containsKey(CACHE_PARAM_KEY);
                if(platformId == 760 && isContainCacheParam){
                    int adzType = config.adzType;
                    if(adzType == 4 || adzType == 1){
                        if(!disableUnitIds.contains(unitId)){
                            disableUnitIds.add(unitId);
                        }
                    }
                }

            }
        }

    }

    /**
     * Adds the union id of every config whose adzUnionType is 3, taking the whole string as is. It
     * runs just before the SDK is created, so configs loaded later are not included.
     */
    private void addMaxAdUnitId(){
        Collection<DAUAdzBaseConfig> collection = DAUAdzManager.getInstance().adzConfigs.values();

        for (DAUAdzBaseConfig baseConfig : collection){
            if(baseConfig.adzUnionType == 3){
                String unitId = baseConfig.adzUnionIdVals;
                if(!TextUtils.isEmpty(unitId)){
                    if(!maxAdUnitIds.contains(unitId)){
                        maxAdUnitIds.add(unitId);
                    }
                }
            }
        }

    }

    public void addShowListener(String adUnits,onShowListener showListener){
        mShowIntersMap.put(adUnits,showListener);
    }

    public interface onShowListener{
        void adDisplayed(AppLovinAd appLovinAd);
        void adHidden(AppLovinAd appLovinAd);
        void adClicked(AppLovinAd appLovinAd);
    }

    /**
     * Everything inside the null check runs only on the first call. Settings changes and ad units
     * added after that have no effect on this instance.
     */
    public AppLovinSdk getApplovinSdk(Context context) {
        if (appLovinSdk == null) {
            addMaxAdUnitId();
            appLovinSdk = AppLovinSdk.getInstance(context);
            AppLovinSdkSettings settings = appLovinSdk.getSettings();
            settings.setExtraParameter("disable_all_logs", "true");
            settings.setVerboseLogging(false);
            if(Logger.showLog){
                settings.setCreativeDebuggerEnabled(true);
            }else{
                settings.setCreativeDebuggerEnabled(false);
            }
            if(disableUnitIds != null && !disableUnitIds.isEmpty()){
                disableAutoCache(settings);
            }
            settings.setUserIdentifier(DevicesUtils.getDeviceId(false));

            String muteAds = OnlineConfig.getOnlineConfigParams("ad_sounds_muted");
            // Any non-empty value other than "0" mutes ads. An empty value or "0" leaves the SDK
            // default.
            if (!TextUtils.isEmpty(muteAds) && !"0".equals(muteAds)) {
                settings.setMuted(true);
            }

        }

        return appLovinSdk;
    }

    /**
     * Joins the ids with commas, for example ["a","b"] becomes "a,b". Because the list has no
     * duplicates, indexOf is 0 only for the first element, so no leading comma is written.
     */
    private void disableAutoCache(AppLovinSdkSettings settings){
        StringBuilder disableb2bAds = new StringBuilder("");
        for (String adUnit : disableUnitIds){

            if(disableUnitIds.indexOf(adUnit) != 0){
                disableb2bAds.append(",");
            }

            disableb2bAds.append(adUnit);
        }

        String adUnitStr = disableb2bAds.toString();

        if(!TextUtils.isEmpty(adUnitStr)){
            settings.setExtraParameter("disable_b2b_ad_unit_ids", adUnitStr);
        }

    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public void setPluginVersion(String version) {
        this.pluginVersion = version;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // Called first so that the SDK instance exists and addMaxAdUnitId has run before
        // maxAdUnitIds is read below.
        appLovinSdk = getApplovinSdk(ctx);
        // If the manifest key is missing, this may return null or an empty string, and that value
        // is passed to the builder.
        String key = getApplovinKeyMetaData(ctx);
        log("applovinKeyMetaData "+ key);
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(
                TextUtils.isEmpty(FIRSTID) ? key : (FIRSTID.equals(key))?FIRSTID:key);
        if (!TextUtils.isEmpty(mediationProvider)) {
            builder.setMediationProvider(mediationProvider);
        }
        if (!TextUtils.isEmpty(pluginVersion)) {
            builder.setPluginVersion(pluginVersion);
        }

        if(maxAdUnitIds != null && maxAdUnitIds.size() > 0){
            builder.setAdUnitIds(maxAdUnitIds);
        }

        // Captured before initialize, so the success event's duration is the time from the init
        // call to the callback, in milliseconds.
        final long startTime = System.currentTimeMillis();
        reportInitEvent("start",0);
        appLovinSdk.initialize(builder.build(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                long delay = System.currentTimeMillis() - startTime;
                reportInitEvent("success",delay);
                setHasUserConsent(ctx);

                ConstantReader.getAdsContantValueBool("AdsFamilyProject", false);
                OnInitSuccess(appLovinSdkConfiguration);
            }
        });
    }

    /**
     * Returns "" when the package lookup throws or the app has no metadata bundle.
     */
    private String getApplovinKeyMetaData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(applicationInfo != null && applicationInfo.metaData != null){
               return  applicationInfo.metaData.getString("applovin.sdk.key");
            }
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void updatePrivacyStates() {
        // Forwards the age-restriction flag; the shown setChildDirected has an empty body.
        setChildDirected(UserAgeUtil.isAgeRestrictedUser(),UserAppHelper.getApplication());
    }
}
