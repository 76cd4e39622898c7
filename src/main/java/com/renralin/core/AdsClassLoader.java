package com.renralin.core;

import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.BaseAdAdapter;

/**
 * Fills DAUAdzManager's two registries: the platform managers by union key and the adapter
 * classes by ad type. Each class is looked up by name, so a manager or adapter that is not
 * packaged in this build is simply left out.
 */
public class AdsClassLoader {
    private static final String ADAPTER_PACKAGE = "com.jh.adapters.";

    /**
     * Keys as DAUAdzManager reads them: ADV is the own mediation (union type 0), then AdMob (1) and
     * MAX (3). No LevelPlay (5) or TradPlus (6) manager is in this build.
     */
    public static HashMap<String, BaseAdAdapter> getManagerClass() {
        HashMap<String, BaseAdAdapter> managerMap = new HashMap<>();
        putManager(managerMap, "DAUAdsManagerADV", "app.util.AdsManager2");
        putManager(managerMap, "DAUAdsManagerAdmob", "app.util.AdmobAdsManager");
        putManager(managerMap, "DAUAdsManagerMAX", "app.util.MaxAdsManager");
        return managerMap;
    }

    /**
     * Adapter classes per ad type, under the keys the controllers read. "native_over" has no
     * adapter in this build and gets an empty list.
     */
    public static HashMap<String, List<Class<?>>> getAdapterClass() {
        HashMap<String, List<Class<?>>> adapterMap = new HashMap<>();
        adapterMap.put("banner", loadClasses(
                ADAPTER_PACKAGE + "A4gBannerAdapter",
                ADAPTER_PACKAGE + "AdmobBannerAdapter",
                ADAPTER_PACKAGE + "AdvApiBannerAdapter",
                ADAPTER_PACKAGE + "InmobiNativeBannerAdapter",
                ADAPTER_PACKAGE + "InmobiS2SNativeBannerAdapter",
                ADAPTER_PACKAGE + "LevelplayBannerAdapter",
                ADAPTER_PACKAGE + "LineBannerAdapter",
                ADAPTER_PACKAGE + "MaxNativeBannerAdapter",
                ADAPTER_PACKAGE + "MintegralC2SBannerAdapter",
                ADAPTER_PACKAGE + "MintegralS2SBannerAdapter",
                ADAPTER_PACKAGE + "MolocoS2SBannerAdapter",
                ADAPTER_PACKAGE + "MolocoS2SNativeBannerAdapter",
                ADAPTER_PACKAGE + "TTAdExpressBannerAdapter",
                ADAPTER_PACKAGE + "VungleNativeBannerAdapter",
                ADAPTER_PACKAGE + "VungleS2SBannerAdapter",
                ADAPTER_PACKAGE + "VungleS2SNativeBannerAdapter",
                ADAPTER_PACKAGE + "ZMaticooBannerAdapter",
                ADAPTER_PACKAGE + "ZMaticooNativeBannerAdapter",
                ADAPTER_PACKAGE + "ZMaticooS2SBannerAdapter",
                ADAPTER_PACKAGE + "ZMaticooS2SNativeBannerAdapter"));
        adapterMap.put("collaspBanner", loadClasses(
                ADAPTER_PACKAGE + "AdmobCollaspBannerAdapter",
                ADAPTER_PACKAGE + "YandexCollaspBannerAdapter"));
        adapterMap.put("inters", loadClasses(
                ADAPTER_PACKAGE + "AdmobInterstitialAdapter",
                ADAPTER_PACKAGE + "InmobiS2SInterstitialAdapter",
                ADAPTER_PACKAGE + "LevelplayC2SInterstitialAdapter",
                ADAPTER_PACKAGE + "LevelplayInterstitialAdapter",
                ADAPTER_PACKAGE + "LineInterstitialAdapter",
                ADAPTER_PACKAGE + "MaxC2SInterstitialAdapter",
                ADAPTER_PACKAGE + "MaxInterstitialAdapter",
                ADAPTER_PACKAGE + "MolocoS2SInterstitialAdapter",
                ADAPTER_PACKAGE + "TTAdExpressFSVideoAdapter",
                ADAPTER_PACKAGE + "TTAdFSVideoAdapter",
                ADAPTER_PACKAGE + "VungleS2SInterstitialAdapter",
                ADAPTER_PACKAGE + "YandexCustomIntersAdapter",
                ADAPTER_PACKAGE + "ZMaticooInterstitialAdapter",
                ADAPTER_PACKAGE + "ZMaticooS2SInterstitialAdapter"));
        adapterMap.put("video", loadClasses(
                ADAPTER_PACKAGE + "AdmobVideoAdapter",
                ADAPTER_PACKAGE + "InmobiS2SVideoAdapter",
                ADAPTER_PACKAGE + "LevelplayC2SVideoAdapter",
                ADAPTER_PACKAGE + "LevelplayVideoAdapter",
                ADAPTER_PACKAGE + "LineVideoAdapter",
                ADAPTER_PACKAGE + "MaxC2SVideoAdapter",
                ADAPTER_PACKAGE + "MaxVideoAdapter",
                ADAPTER_PACKAGE + "MolocoS2SVideoAdapter",
                ADAPTER_PACKAGE + "TTAdVideoAdapter",
                ADAPTER_PACKAGE + "TTAdVideoInterstitialAdapter",
                ADAPTER_PACKAGE + "VungleS2SVideoAdapter",
                ADAPTER_PACKAGE + "ZMaticooS2SVideoAdapter",
                ADAPTER_PACKAGE + "ZMaticooVideoAdapter"));
        adapterMap.put("splash", loadClasses(
                ADAPTER_PACKAGE + "AdmobSplashAdapter",
                ADAPTER_PACKAGE + "MaxSplashAdapter",
                ADAPTER_PACKAGE + "TTAdSplashAdapter",
                ADAPTER_PACKAGE + "VungleS2SSplashAdapter",
                ADAPTER_PACKAGE + "VungleSplashAdapter"));
        adapterMap.put("hotSplash", loadClasses(
                ADAPTER_PACKAGE + "AdmobHotSplashAdapter",
                ADAPTER_PACKAGE + "MaxHotSplashAdapter",
                ADAPTER_PACKAGE + "VungleS2SHotSplashAdapter"));
        adapterMap.put("nat_game_ad", loadClasses(
                ADAPTER_PACKAGE + "InmobiNatGameAdAdapter",
                ADAPTER_PACKAGE + "InmobiS2SNatGameAdAdapter",
                ADAPTER_PACKAGE + "MintegralC2SNatGameAdAdapter",
                ADAPTER_PACKAGE + "MintegralNatGameAdAdapter",
                ADAPTER_PACKAGE + "MintegralS2SNatGameAdAdapter",
                ADAPTER_PACKAGE + "MolocoS2SNatGameAdAdapter",
                ADAPTER_PACKAGE + "TTAdNatGameAdAdapter",
                ADAPTER_PACKAGE + "VungleS2SNatGameAdAdapter",
                ADAPTER_PACKAGE + "ZMaticooS2SNatGameAdAdapter",
                ADAPTER_PACKAGE + "ZmaticooNatGameAdAdapter"));
        adapterMap.put("icon", loadClasses(
                ADAPTER_PACKAGE + "AdvApiIconAdapter"));
        adapterMap.put("native_over", new ArrayList<Class<?>>());
        return adapterMap;
    }

    /**
     * A manager is its class's static getInstance(); an absent class, or one that cannot be
     * initialised, is skipped.
     */
    private static void putManager(HashMap<String, BaseAdAdapter> managerMap, String key, String className) {
        try {
            Class<?> managerClass = Class.forName(className);
            Object manager = managerClass.getMethod("getInstance").invoke(null);
            if (manager instanceof BaseAdAdapter) {
                managerMap.put(key, (BaseAdAdapter) manager);
            }
        } catch (Throwable e) {
            DAULogger.LogDByDebug("AdsClassLoader no manager " + className + " : " + e);
        }
    }

    private static List<Class<?>> loadClasses(String... classNames) {
        List<Class<?>> classes = new ArrayList<>();
        for (String className : classNames) {
            try {
                classes.add(Class.forName(className));
            } catch (Throwable e) {
                DAULogger.LogDByDebug("AdsClassLoader no adapter " + className);
            }
        }
        return classes;
    }
}
