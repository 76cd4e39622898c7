package com.jh.config;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

/**
 * One waterfall entry of a slot (an IdsInfo): platform, ad ids, priority, group, price and limits.
 */
public class DAUAdPlatDistribConfig {
    public int platId;
    public int adzPlat;
    public String adIdVals;
    public int priority;
    public double percent;
    public int groupId;
    public double reqInter;
    public double banShowTime;
    public double vSplaShowTm;
    public String timesLimit;
    public int clickAreaLegal;
    public int doublePop;
    public int clsbtnPosition;
    public int clsbtnSize;
    /** 0 main waterfall, 1 outer list. */
    public int ensure;
    public int floorBidGroup;
    public int initBidGroup;
    public int maxReqFailTimes;
    public int retryTimes;
    public List<VirIds> admobPlatVirIds;
    public double price;
    public double rate;
    public String currency;
    public int closeAutoRetry;
    public int rotaTimeout;
    public int showOutTime;
    public double sharePercent;
    public int platType;
    public HashMap<String, String> customParams = new HashMap<>();
}
