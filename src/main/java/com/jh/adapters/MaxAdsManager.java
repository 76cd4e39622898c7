/*
 * Stateless static helpers that tune AppLovin MAX ad objects before they load. One group writes a
 * floor price onto each MAX ad type as an extra parameter. getShowType folds scene and
 * splash-split flags into a small number for two media ids. The auto-retry methods decide whether
 * to turn off MAX's automatic retries for rewarded and interstitial ads: after a rule-code check,
 * the first matching condition sets the disable parameter. If none match, nothing is written and
 * the ad keeps its default behaviour.
 */
package com.jh.adapters;

import app.util.AdzConfigLoader;
import app.util.ConfigParser;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.utils.NumUtil;

import java.util.HashMap;

public class MaxAdsManager {

    private static final String TAG = "MaxAdsManager";
    private static final String KEY_DISABLE_AUTO_RETRIES = "disable_auto_retries";
    private static final String KEY_DAILY_AUTO_RETRY = "daily_auto_retry";
    private static final String KEY_LIFETIME_AUTO_RETRY = "lifetime_auto_retry";
    private static final String KEY_AUTO_RETRY = "auto_retry";

    private static void log(String msg){
    }

    /**
     * max设置反传底价
     */
    public static void setBannerBackFloorPriceToMax(MaxAdView bannerView, double price){
        // A negative price or a null ad is skipped, so no parameter is written. A price of 0 is
        // still sent.
        if (price < 0 || bannerView == null){
            log(" setBannerBackFloorPriceToMax fail price <0 or bannerView null ");
            return;
        }
        // The price is scaled by 1000 before formatting with pattern "0": 0.25 becomes 250. The
        // same key and scaling are used for every ad type below.
        bannerView.setExtraParameter("jC7Fp", ConfigParser.formatDouble(price * 1000, "0"));
    }

    /**
     * max设置反传底价
     */
    public static void setIntBackFloorPriceToMax(MaxInterstitialAd interstitialAd, double price){
        if (price < 0 || interstitialAd == null){
            log(" setIntBackFloorPriceToMax fail price <0 or maxInterstitialAd null ");
            return;
        }
        interstitialAd.setExtraParameter("jC7Fp", ConfigParser.formatDouble(price * 1000, "0"));
    }

    /**
     * max设置反传底价
     */
    public static void setVideoBackFloorPriceToMax(MaxRewardedAd rewardedAd, double price){
        if (price < 0 || rewardedAd == null){
            log(" setVideoBackFloorPriceToMax fail price <0 or rewardedAd null ");
            return;
        }
        rewardedAd.setExtraParameter("jC7Fp", ConfigParser.formatDouble(price * 1000, "0"));
    }

    /**
     * max设置反传底价
     */
    public static void setHotSplashBackFloorPriceToMax(MaxAppOpenAd maxAppOpenAd, double price){
        if (price < 0 || maxAppOpenAd == null){
            log(" setHotSplashBackFloorPriceToMax fail price <0 or maxAppOpenAd null ");
            return;
        }
        maxAppOpenAd.setExtraParameter("jC7Fp", ConfigParser.formatDouble(price * 1000, "0"));
    }

    /**
     * max设置反传底价
     */
    public static void setNativeBackFloorPriceToMax(MaxNativeAdLoader maxNativeAdLoader, double price){
        if (price < 0 || maxNativeAdLoader == null){
            log(" setNativeBackFloorPriceToMax fail price <0 or maxNativeAdLoader null ");
            return;
        }
        maxNativeAdLoader.setExtraParameter("jC7Fp", ConfigParser.formatDouble(price * 1000, "0"));
    }


    /**
     * Two independent flags: scene > 0 adds 1 and isSplashSplit adds 2. For example, mediaId 777,
     * scene 3 and split true give 3; mediaId 168, scene 0 and split true give 2. Any other mediaId
     * gives 0.
     */
    public static int getShowType(int mediaId, int scene, boolean isSplashSplit) {
        int showType = 0;
        if (mediaId == 777 || mediaId == 168) {
            if (scene > 0) {
                showType += 1;
            }
            if (isSplashSplit){
                showType += 2;
            }
        }
        return showType;
    }

    /**
     * 设置全局自动重试
     */
    public static void setVideoAutoRetry(int ruleCode, HashMap<String, String> dauAdsConfig, MaxRewardedAd rewardedAd, DAUAdPlatDistribConfig adsDistConfig, String scene) {
        // Nothing is set unless AdzConfigLoader accepts ruleCode. The same check gates
        // interstitials.
        if (!isClusterReqRule(ruleCode)) {
            return;
        }
        // The checks run in order, and the first match disables retries and returns. Each check
        // leads to the same outcome, so the order only decides which one short-circuits.
        if (adsDistConfig.closeAutoRetry == 1) {
            setVideoDisableRetry(rewardedAd);
            return;
        }
        if (exceedShowLimitInLife(dauAdsConfig, scene)){
            setVideoDisableRetry(rewardedAd);
            return;
        }
        if (exceedShowLimitInDay(dauAdsConfig, scene)){
            setVideoDisableRetry(rewardedAd);
            return;
        }
        if (isCloseGlobalAutoRetry(dauAdsConfig)){
            setVideoDisableRetry(rewardedAd);
            return;
        }
    }

    /**
     * 关闭自动重试
     */
    private static void setVideoDisableRetry(MaxRewardedAd rewardedAd) {
        // Nothing in this class ever writes "false", so once an ad object is disabled it stays
        // disabled.
        rewardedAd.setExtraParameter(KEY_DISABLE_AUTO_RETRIES, "true");
    }

    /**
     * 设置全局自动重试
     */
    public static void setInterstitialAutoRetry(int ruleCode, HashMap<String, String> dauAdsConfig, MaxInterstitialAd interstitialAd
            , DAUAdPlatDistribConfig adsDistConfig, String scene) {

        // Same gate and check order as setVideoAutoRetry, applied to an interstitial.
        if (!isClusterReqRule(ruleCode)) {
            return;
        }

        if (adsDistConfig.closeAutoRetry == 1) {
            setInterDisableRetry(interstitialAd);
            return;
        }
        if (exceedShowLimitInLife(dauAdsConfig, scene)){
            setInterDisableRetry(interstitialAd);
            return;
        }
        if (exceedShowLimitInDay(dauAdsConfig, scene)){
            setInterDisableRetry(interstitialAd);
            return;
        }
        if (isCloseGlobalAutoRetry(dauAdsConfig)){
            setInterDisableRetry(interstitialAd);
            return;
        }
    }

    private static void setInterDisableRetry(MaxInterstitialAd interstitialAd) {
        interstitialAd.setExtraParameter(KEY_DISABLE_AUTO_RETRIES, "true");
    }

    private static boolean isClusterReqRule(int ruleCode){
        return AdzConfigLoader.getInstance().isInterstitialRuleCode(ruleCode);
    }

    private static boolean exceedShowLimitInLife(HashMap<String, String> dauAdsConfig, String scene){
        String lifetimeAutoRetry = dauAdsConfig.get(KEY_LIFETIME_AUTO_RETRY);
        // A missing or unparsable value presumably falls back to 0, which turns this limit off.
        // With life = 5 and a lifetime show count of 5 for the scene, it returns true.
        int life = ConfigParser.parseIntOrDefault(lifetimeAutoRetry, 0);
        return life > 0 && NumUtil.getInstance().getClusterShowNumAllLife(scene) >= life;
    }

    private static boolean exceedShowLimitInDay(HashMap<String, String> dauAdsConfig, String scene){
        String dailyAutoRetry = dauAdsConfig.get(KEY_DAILY_AUTO_RETRY);
        int day = ConfigParser.parseIntOrDefault(dailyAutoRetry, 0);
        // Same as the lifetime limit but with the daily count: day = 3 and 3 shows today for the
        // scene give true.
        return day > 0 && NumUtil.getInstance().getClusterShowNumInDay(scene) >= day;
    }

    private static boolean isCloseGlobalAutoRetry(HashMap<String, String> dauAdsConfig){
        String adztagType = dauAdsConfig.get(KEY_AUTO_RETRY);
        // Only the exact string "1" counts; a null, "0" or any other value leaves retries on.
        return "1".equals(adztagType);
    }
}
