package gson.config.bean.local;

/**
 * One child unit (virtual id) under a mediation or bidding entry of the ad config: the unit id,
 * its platform and adz plat, whether it bids, and its show timeout.
 */
public class VirIds {
    private String virId;
    private int platformId;
    private int adzPlat;
    private int bidding;
    private int showTimeOut;

    public String getVirId() {
        return virId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public int getBidding() {
        return bidding;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }
}
