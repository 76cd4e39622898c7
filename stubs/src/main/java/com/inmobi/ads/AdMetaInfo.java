// Stand-in for the InMobi ads SDK: the meta info of a loaded ad (creative and bid).
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeId;
    private final double bid;

    AdMetaInfo(String creativeId, double bid) {
        this.creativeId = creativeId;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeId;
    }

    public double getBid() {
        return bid;
    }
}
