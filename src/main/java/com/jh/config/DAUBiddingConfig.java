package com.jh.config;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

/**
 * One bidding entry of a slot (a BidIdsInfo): platform, ad ids, floor price, rate and RTB flags.
 */
public class DAUBiddingConfig {
    public int platformId;
    public int adzPlat;
    public int adzType;
    public double reqInter;
    public String adIdVals;
    public double rate;
    public double floorPrice;
    public List<VirIds> platVirIds;
    public int showTimeOut;
    public String timesLimit;
    public int openRtb;
    public int materialType;
    public int platType;
    public double sharePercent;
    public int closeAutoRetry;
    public HashMap<String, String> customParams = new HashMap<>();
}
