package gson.config.bean.local;

import java.util.List;

/**
 * One bidding entry of an adz in the ad config: the network, its ids, floor price, bid kind (openRtb,
 * material, plat type) and child units (virIds). customParam is a JSON text of extra parameters.
 */
public class BidIdsInfo {
    private int platformId;
    private int adzPlat;
    private double reqInter;
    private String idVals;
    private double rate;
    private String floorPrice;
    private List<VirIds> virIds;
    private int showTimeOut;
    private String timesLimit;
    private int openRtb;
    private int materialType;
    private int platType;
    private double sharePercent;
    private int closeAutoRetry;
    private String customParam;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public double getReqInter() {
        return reqInter;
    }

    public String getIdVals() {
        return idVals;
    }

    public double getRate() {
        return rate;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getOpenRtb() {
        return openRtb;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getPlatType() {
        return platType;
    }

    public double getSharePercent() {
        return sharePercent;
    }

    public int getCloseAutoRetry() {
        return closeAutoRetry;
    }

    public String getCustomParam() {
        return customParam;
    }
}
