/*
 * Records and looks up child ad-platform configurations for bidding reports, and works out which
 * placement id a bidding report should carry. addPartnerPlat fills the singleton's mChildConfig
 * map, keyed by ad-zone id plus platform id, from a list of VirIds, and getVirIdsByName reads it
 * back by a platform-name substring, so registration must happen before lookup. The other lookups
 * do not use this map: they read per-unit maps from DAUAdzManager.getVirIds and fall back to
 * DAUAdzManager's shared tradplus, ironsource or max maps. The get*BiddingReportPid entry points
 * pick a strategy from the reported platform name and call the matching private pid resolver.
 */
package com.jh.utils;

import android.text.TextUtils;

import app.util.AdzConfigLoader;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiddingReportManager {
    private static final String TAG = "BiddingReportManager";
    private static BiddingReportManager instance;
    /**
     * Outer key is adzId concatenated with the platform id as text (adzId "101" and platform 128
     * give "101128"); inner key is a child platform name from getPlatNameById.
     */
    private volatile Map<String, Map<String, DAUAdmobChildConfig>> mChildConfig = new HashMap<>();
    public static final int Helium_Bidding_Platid = 128;
    public static final String CHILD_NAME_CHARTBOOST = "chartboost";
    public static final String CHILD_NAME_GOOGLE_BIDDING = "google";

    public static BiddingReportManager getInstance(){
        if (instance == null){
            synchronized (BiddingReportManager.class){
                if (instance == null){
                    instance = new BiddingReportManager();
                }
            }
        }
        return instance;
    }

    private void log(String msg){
    }

    /**
     * 给聚合层上报是否子层代理的参数
     */
    public static void setChildParam(HashMap<String, Object> jsonObject, DAUAdmobChildConfig childConfig, int pPlatId, int isSubPlat){
        // With either argument null the map is left untouched.
        if (jsonObject == null || childConfig == null){
            return;
        }
        int platId = childConfig.platformId;
        int adzPlat = childConfig.adzPlat;
        String virId = childConfig.virId;
        //子层的virId
        jsonObject.put("platformId", platId);
        jsonObject.put("adzPlat", adzPlat);
        jsonObject.put("adIdVals", virId);
        jsonObject.put("isSubPlat", isSubPlat);
        jsonObject.put("pPlatId", pPlatId);
    }

    private String getPlatNameById(int registId){
        // Registration ids other than 709 and 177 yield the empty string, which addPartnerPlat
        // treats as "skip this child".
        String toName = "";
        switch (registId){
            case 709:
                toName = CHILD_NAME_CHARTBOOST;
                break;
            case 177:
                toName = CHILD_NAME_GOOGLE_BIDDING;
        }
        return toName;
    }

    /**
     * 预注册back平台 virid
     */
    public void addPartnerPlat(List<VirIds> mChilds, DAUAdzBaseConfig adzConfig, int mPlatformId){
        if (mChilds == null || mChilds.size() == 0){
            return;
        }
        // The inner map is created and stored even when the platform id is not handled below, so
        // such keys end up with an empty map.
        String key = adzConfig.adzId + mPlatformId;
        Map<String, DAUAdmobChildConfig> configMap = mChildConfig.get(key);
        if (configMap == null){
            configMap = new HashMap<>();
            mChildConfig.put(key, configMap);
        }
        switch (mPlatformId){
            // Only platform 128 fills the map; for it, null entries and children whose platform id
            // maps to no name are skipped, and a later child with the same name overwrites an
            // earlier one.
            case Helium_Bidding_Platid:
                for (VirIds mChild : mChilds) {
                    if (mChild == null){
                        continue;
                    }
                    String childPlatName = getPlatNameById(mChild.getPlatformId());
                    if (!TextUtils.isEmpty(childPlatName)){
                        DAUAdmobChildConfig childConfig = AdzConfigLoader.getInstance().
                                createChildConfig(adzConfig, mPlatformId, mChild);
                        configMap.put(childPlatName, childConfig);
                    }
                }
            break;
        }
    }

    /**
     * 根据子层平台名称获取配置id
     */
    public DAUAdmobChildConfig getVirIdsByName(DAUAdzBaseConfig adzConfig, String name, int mPlatformId){
        // Must be built exactly as in addPartnerPlat or the lookup misses.
        String key = adzConfig.adzId + mPlatformId;
        Map<String, DAUAdmobChildConfig> mConfig = mChildConfig.get(key);
        if (mConfig == null || TextUtils.isEmpty(name)){
            return null;
        }
        for (String childName : mConfig.keySet()) {
            // Matches when the lowercased name contains a registered child name, e.g.
            // "Chartboost_Bid" becomes "chartboost_bid", which contains "chartboost". If several
            // names match, HashMap iteration order decides which config is returned.
            if (name.toLowerCase().contains(childName)){
                return mConfig.get(childName);
            }
        }
        return null;
    }



    public DAUAdmobChildConfig getTpVirIdsByUnionId(String pid, String unionId){
        // Prefers the map registered for this union id and only falls back to the shared tradplus
        // map when none exists; the pid is looked up in whichever map was chosen, not in both.
        Map<String, DAUAdmobChildConfig> tradplusChildConfigs = DAUAdzManager.
                getInstance().getVirIds(unionId);
        if (tradplusChildConfigs == null){
            tradplusChildConfigs = DAUAdzManager.getInstance().tradplusChildConfigs;
        }
        // Null when no map is available or pid is empty.
        if (tradplusChildConfigs == null || TextUtils.isEmpty(pid)){
            return null;
        }
        DAUAdmobChildConfig adConfig = tradplusChildConfigs.get(pid);
        return adConfig;
    }

    public DAUAdmobChildConfig getIrsVirIdsByUnitid(String pid, String unionId){
        // Same lookup order as getTpVirIdsByUnionId, but the fallback is the shared ironsource
        // map.
        Map<String, DAUAdmobChildConfig> tradplusChildConfigs = DAUAdzManager.
                getInstance().getVirIds(unionId);
        if (tradplusChildConfigs == null){
            tradplusChildConfigs = DAUAdzManager.getInstance().ironsourceChildConfigs;
        }
        if (tradplusChildConfigs == null || TextUtils.isEmpty(pid)){
            return null;
        }

        return tradplusChildConfigs.get(pid);
    }

    //bidmachine相关的
    private static String getIrsBidMachineReportPid(DAUAdzBaseConfig baseAdId, String unitId,
                                                    boolean isBack){
        Map<String, DAUAdmobChildConfig> tradplusChildConfigs = DAUAdzManager.
                getInstance().getVirIds(unitId);
        if (tradplusChildConfigs == null){
            tradplusChildConfigs = DAUAdzManager.getInstance().ironsourceChildConfigs;
        }
        String pid = "";
        // Parent platform id the entry must carry: 734 normally, 235 when isBack is set.
        int pPlatId = 734;
        if (isBack){
            pPlatId = 235;
        }
        if (tradplusChildConfigs == null){
            return "";
        }
        for (Map.Entry<String, DAUAdmobChildConfig> irsElement : tradplusChildConfigs.entrySet()) {
            DAUAdmobChildConfig adConfig = irsElement.getValue();
            int platformId = adConfig.platformId;
            // Integer division also accepts ids with two extra trailing digits, e.g. 87012 / 100 =
            // 870; the same rule applies to pPlatId.
            if ((platformId == 870 || platformId/100 == 870
                    || platformId == 869 || platformId/100 == 869)
                    && adConfig.adzId.equals(baseAdId.adzId) &&
                    (adConfig.pPlatId == pPlatId || adConfig.pPlatId/100 == pPlatId)){
                String irsVirIds = adConfig.virId;
                // Only comma-separated virIds qualify, and only their first segment is considered.
                // It is returned when it ends with "0" followed by the ad type, e.g. adzType 2
                // needs suffix "02", so "abc02,xyz" yields "abc02". Otherwise the search
                // continues.
                if (irsVirIds.contains(",")){
                    String[] split = irsVirIds.split(",");//第一个bidmachine
                    pid = split[0];
                    if (pid.endsWith("0"+baseAdId.adzType)){
                        return pid;
                    }
                }
            }
        }
        return "";
    }

    public String getIrsBiddingReportPid(String platName, String pid, DAUAdzBaseConfig baseAdId,
                                         String unitId, boolean isBack) {
        // Checks run in order: bidmachine names are resolved from the config maps, applovin names
        // get the ad type appended (pid "123", adzType 1 gives "1231"), and any other name returns
        // pid unchanged.
        if (platName.toLowerCase().contains("bidmachine")){
            return getIrsBidMachineReportPid(baseAdId,unitId,isBack);
        } else if (platName.toLowerCase().contains("applovin")){
            return pid + baseAdId.adzType;
        }

        return pid;
    }


    //max获取Child config
    public DAUAdmobChildConfig getMaxVirIdsByUnitid(String pid, String unionId){
        // Same lookup order as getTpVirIdsByUnionId, but the fallback is the shared max map.
        Map<String, DAUAdmobChildConfig> maxChildConfigs = DAUAdzManager.
                getInstance().getVirIds(unionId);
        if (maxChildConfigs == null){
            maxChildConfigs = DAUAdzManager.getInstance().maxChildConfigs;
        }
        if (maxChildConfigs == null || TextUtils.isEmpty(pid)){
            return null;
        }
        DAUAdmobChildConfig adConfig = maxChildConfigs.get(pid);
        return adConfig;
    }

    //bidmachine相关的
    private static String getMaxBidMachineReportPid(DAUAdzBaseConfig baseAdId, String unitId,
                                                    boolean isBack){
        Map<String, DAUAdmobChildConfig> tradplusChildConfigs = DAUAdzManager.
                getInstance().getVirIds(unitId);
        if (tradplusChildConfigs == null){
            tradplusChildConfigs = DAUAdzManager.getInstance().maxChildConfigs;
        }
        String pid = "";
        // Same matching as getIrsBidMachineReportPid, but the required parent platform id is 760,
        // or 859 when isBack is set.
        int pPlatId = 760;
        if (isBack){
            pPlatId = 859;
        }
        if (tradplusChildConfigs == null){
            return "";
        }
        for (Map.Entry<String, DAUAdmobChildConfig> tradplusElement : tradplusChildConfigs.entrySet()) {
            DAUAdmobChildConfig adConfig = tradplusElement.getValue();
            int platformId = adConfig.platformId;
            if ((platformId == 870 || platformId/100 == 870
                    || platformId == 869 || platformId/100 == 869)
                    && adConfig.adzId.equals(baseAdId.adzId) &&
                    (adConfig.pPlatId == pPlatId || adConfig.pPlatId/100 == pPlatId)){
                String irsVirIds = adConfig.virId;
                if (irsVirIds.contains(",")){
                    String[] split = irsVirIds.split(",");//第一个bidmachine
                    pid = split[0];
                    if (pid.endsWith("0"+baseAdId.adzType)){
                        return pid;
                    }
                }
            }
        }
        return "";
    }

    private static String getMaxAmazonReportPid(DAUAdzBaseConfig baseAdId, String unitId,
                                                    boolean isBack){
        Map<String, DAUAdmobChildConfig> tradplusChildConfigs = DAUAdzManager.
                getInstance().getVirIds(unitId);
        if (tradplusChildConfigs == null){
            tradplusChildConfigs = DAUAdzManager.getInstance().maxChildConfigs;
        }
        String pid = "";
        int pPlatId = 760;
        if (isBack){
            pPlatId = 859;
        }
        if (tradplusChildConfigs == null){
            return pid;
        }
        for (Map.Entry<String, DAUAdmobChildConfig> tradplusElement : tradplusChildConfigs.entrySet()) {
            DAUAdmobChildConfig adConfig = tradplusElement.getValue();
            int platformId = adConfig.platformId;
            // Accepts platform 820 or ids with two extra trailing digits, with the same adzId and
            // parent-id rules as the bidmachine lookup, but without any ad-type suffix check.
            if ((platformId == 820 || platformId/100 == 820)
                    && adConfig.adzId.equals(baseAdId.adzId) &&
                    (adConfig.pPlatId == pPlatId || adConfig.pPlatId/100 == pPlatId)){
                String irsVirIds = adConfig.virId;
                if (irsVirIds.contains(",")){
                    // The -1 limit keeps trailing empty strings, so "a," splits into ["a", ""] and
                    // index 1 exists; the first matching entry's second segment is returned, which
                    // may be empty.
                    String[] split = irsVirIds.split(",", -1);
                    return split[1];
                }
            }
        }
        return pid;
    }

    public String getMaxBiddingReportPid(String platName, String pid, DAUAdzBaseConfig baseAdId,
                                         String unitId, boolean isBack) {

        // The bidmachine check runs before the amazon check, so a name containing both is resolved
        // as bidmachine.
        if (platName.toLowerCase().contains("bidmachine")){
            return getMaxBidMachineReportPid(baseAdId,unitId,isBack);
        }

        if (platName.toLowerCase().contains("amazon")){
            return getMaxAmazonReportPid(baseAdId,unitId,isBack);
        }

        if (platName.toLowerCase().contains("chartboost")
                || platName.toLowerCase().contains("ironsource")
                || platName.toLowerCase().contains("verve")
                || platName.toLowerCase().contains("hybid")){
            // For these four names the ad type is appended only when pid is non-empty; an empty
            // pid is returned as is.
            if (!TextUtils.isEmpty(pid)){
                return pid + baseAdId.adzType;
            }
        }

        return pid;
    }
}
