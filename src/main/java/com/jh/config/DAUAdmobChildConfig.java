package com.jh.config;

/**
 * A child unit (virId) under a mediation platform, with the tracking ids of its slot; used to
 * report per child unit.
 */
public class DAUAdmobChildConfig {
    public String virId;
    public String adzId;
    public int adzType;
    public String adzCode;
    public int adzUnionType;
    public String timesLimit;
    public int platformId;
    public int pPlatId;
    public int adzPlat;
    public int bidding;
    public int showTimeOut;
    public int playinters;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved;
    public String setReserved;
    public String flowGroupReserved;
    public String rotaReserved;
    public String apiCreativeId;
    public boolean canOnlineInstall;
}
