package gson.config.bean.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One adz (ad slot) of the ad config, as saved in AdzConfig.json or read from an asset rota file:
 * its key and zone type, mediation, timings, limits, waterfall (idsInfo) and bidding (bidIdsInfos)
 * entries. customParam, itstShowIntervalRange and delayReqConfig hold JSON texts.
 */
public class Adzs {
    private String zkey;
    private int zoneType;
    private int jhType;
    private String jhId;
    private String adzId;
    private String adzVer;
    private String zoneSize;
    private int acceptType;
    private double rotaTimeout;
    private double reqTimeout;
    private double spaceTime;
    private double delayTime;
    private double dayDelayTime;
    private int reqOpzRule;
    private List<VirIds> virIds;
    private int priority;
    private String timesLimit;
    private int setId;
    private int flowGroupId;
    private int rotaId;
    private String adzReserved;
    private String setReserved;
    private String flowGroupReserved;
    private String rotaReserved;
    private int customReqTiming;
    private int admobMediationAutoInit;
    private int showOutTime;
    private HashMap<String, String> outlierRuleMap;
    private String customParam;
    private String itstShowIntervalRange;
    private String sharedCachePoolCode;
    private UserValueGroup userValueGroup;
    private List<IdsInfo> idsInfo = new ArrayList<>();
    private List<BidIdsInfo> bidIdsInfos = new ArrayList<>();
    private double bidTime0ut;
    private int groupType;
    private double floorPrice;
    private int reqInter;
    private int retryTimes;
    private double reqInterTime;
    private int countDown;
    private String delayReqConfig;
    private double interOtherItst;
    private double banShowInterTime;
    private int closeBtn;
    private double banRefreshTime;
    private String ecpmBanner;
    private double banCloseTime;
    private double bidAdvanceTime;
    private int splaClickSkip;
    private double splaMaxShowTm;

    public String getZkey() {
        return zkey;
    }

    public int getZoneType() {
        return zoneType;
    }

    public int getJhType() {
        return jhType;
    }

    public String getJhId() {
        return jhId;
    }

    public String getAdzId() {
        return adzId;
    }

    public String getAdzVer() {
        return adzVer;
    }

    public String getZoneSize() {
        return zoneSize;
    }

    public int getAcceptType() {
        return acceptType;
    }

    public double getRotaTimeout() {
        return rotaTimeout;
    }

    public double getReqTimeout() {
        return reqTimeout;
    }

    public double getSpaceTime() {
        return spaceTime;
    }

    public double getDelayTime() {
        return delayTime;
    }

    public double getDayDelayTime() {
        return dayDelayTime;
    }

    public int getReqOpzRule() {
        return reqOpzRule;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public int getPriority() {
        return priority;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getSetId() {
        return setId;
    }

    public int getFlowGroupId() {
        return flowGroupId;
    }

    public int getRotaId() {
        return rotaId;
    }

    public String getAdzReserved() {
        return adzReserved;
    }

    public String getSetReserved() {
        return setReserved;
    }

    public String getFlowGroupReserved() {
        return flowGroupReserved;
    }

    public String getRotaReserved() {
        return rotaReserved;
    }

    public int getCustomReqTiming() {
        return customReqTiming;
    }

    public int getAdmobMediationAutoInit() {
        return admobMediationAutoInit;
    }

    public int getShowOutTime() {
        return showOutTime;
    }

    public HashMap<String, String> getOutlierRuleMap() {
        return outlierRuleMap;
    }

    public String getCustomParam() {
        return customParam;
    }

    public String getItstShowIntervalRange() {
        return itstShowIntervalRange;
    }

    public String getSharedCachePoolCode() {
        return sharedCachePoolCode;
    }

    public UserValueGroup getUserValueGroup() {
        return userValueGroup;
    }

    public List<IdsInfo> getIdsInfo() {
        return idsInfo;
    }

    public List<BidIdsInfo> getBidIdsInfos() {
        return bidIdsInfos;
    }

    public double getBidTime0ut() {
        return bidTime0ut;
    }

    public int getGroupType() {
        return groupType;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public int getReqInter() {
        return reqInter;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public double getReqInterTime() {
        return reqInterTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getDelayReqConfig() {
        return delayReqConfig;
    }

    public double getInterOtherItst() {
        return interOtherItst;
    }

    public double getBanShowInterTime() {
        return banShowInterTime;
    }

    public int getCloseBtn() {
        return closeBtn;
    }

    public double getBanRefreshTime() {
        return banRefreshTime;
    }

    public String getEcpmBanner() {
        return ecpmBanner;
    }

    public double getBanCloseTime() {
        return banCloseTime;
    }

    public double getBidAdvanceTime() {
        return bidAdvanceTime;
    }

    public int getSplaClickSkip() {
        return splaClickSkip;
    }

    public double getSplaMaxShowTm() {
        return splaMaxShowTm;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }
}
