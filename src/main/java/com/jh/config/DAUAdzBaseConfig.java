package com.jh.config;

import gson.config.bean.local.ItstShowIntervalRange;
import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * One ad slot's config as built by AdzConfigLoader from an Adzs entry: ids, timing, frequency
 * limits, the waterfall, outer and bidding entries, and the slot's custom params.
 */
public class DAUAdzBaseConfig {
    public String AdType;
    public int adzType;
    public String adzCode;
    public String adzId;
    public int adzUnionType;
    public String adzUnionIdVals;
    public String adzRefreshVer;
    public String adSize;
    public int acceptType;
    public String amazonIds;

    public double skipOutTime;
    public double reqOutTime;
    public double spaceTime;
    public double delayTime;
    public double dayDelayTime;
    public double reqInterTime;
    public double bidTimeOut;
    public double floorPrice;

    public int reqOpzRule;
    public int groupType;
    public int reqinter;
    public int retryTimes;
    public int priority;
    public String timesLimit;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved;
    public String setReserved;
    public String flowGroupReserved;
    public String rotaReserved;
    public int customReqTiming;
    public int admobMediationAutoInit;
    public int showOutTime;

    /** User value group: time limit, show count and reset period. */
    public double timeLimit;
    public int timesShow;
    public double resetPeriod;
    public List<String> ecpmLevels = new ArrayList<>();

    public boolean hasOfflineAds;

    public HashMap<String, String> customParams = new HashMap<>();
    public HashMap<String, PriceFilterConfig> priceFilterMap = new HashMap<>();
    /** This slot's own code plus the codes it shares a cache pool with. */
    public HashSet<String> sharedCachePoolCode = new HashSet<>();
    public List<ItstShowIntervalRange> itstShowIntervalRanges = new ArrayList<>();

    public List<VirIds> admobPlatVirIds;
    public List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
    public List<DAUAdPlatDistribConfig> outAdPlatDistribConfigs = new ArrayList<>();
    public List<DAUBiddingConfig> bidPlatVirIds = new ArrayList<>();

    public DAUAdzBaseConfig() {
    }

    /** A bare config carrying only the slot's type and code, for a slot that has no config. */
    public DAUAdzBaseConfig(int adzType, String adzCode) {
        this.adzType = adzType;
        this.adzCode = adzCode;
    }
}
