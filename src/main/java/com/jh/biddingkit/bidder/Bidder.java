package com.jh.biddingkit.bidder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bid request of a server-side (S2S/BKS) adapter: the network ids, the buyer token and the
 * floor, filled by the adapter's preLoadBid and sent by RemoteAction to the bid server.
 */
public class Bidder {

    private String appId = "";
    private String placementId = "";
    private String platId = "";             // 竞价平台标识
    private String adzTag = "";             // 本地平台id，结果里以 adzTag 回传
    private int adzType;
    private int instl;                      // 1 全屏广告，0 非全屏
    private String token = "";
    private String zKey = "";               // 广告位编码
    private String idVal = "";
    private int materialType;
    private String sdkVer = "";
    private long timestamp;
    private double bidFloor;
    private String bidFloorCur = "";
    private boolean s2s_return_floor_price = false;

    public Bidder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public Bidder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public Bidder setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public Bidder setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public Bidder setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public Bidder setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public Bidder setToken(String token) {
        this.token = token;
        return this;
    }

    public Bidder setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public Bidder setIdVal(String idVal) {
        this.idVal = idVal;
        return this;
    }

    public Bidder setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public Bidder setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public Bidder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Bidder setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    public Bidder setBidFloorCur(String bidFloorCur) {
        this.bidFloorCur = bidFloorCur;
        return this;
    }

    public Bidder setS2s_return_floor_price(boolean s2s_return_floor_price) {
        this.s2s_return_floor_price = s2s_return_floor_price;
        return this;
    }

    /**
     * The request entry RemoteAction posts for this bidder; the keys are the field names.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", appId);
        json.put("placementId", placementId);
        json.put("platId", platId);
        json.put("adzTag", adzTag);
        json.put("adzType", adzType);
        json.put("instl", instl);
        json.put("token", token);
        json.put("zKey", zKey);
        json.put("idVal", idVal);
        json.put("materialType", materialType);
        json.put("sdkVer", sdkVer);
        json.put("timestamp", timestamp);
        json.put("s2s_return_floor_price", s2s_return_floor_price);
        if (s2s_return_floor_price) {
            json.put("bidFloor", bidFloor);
            json.put("bidFloorCur", bidFloorCur);
        }
        return json;
    }
}
