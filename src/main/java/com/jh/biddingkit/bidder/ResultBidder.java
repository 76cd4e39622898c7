/*
 * Holds the result of one bid and fills it from a JSON response in either of two formats.
 * setBKSBidder reads a single bid object. setS2SBidder walks the first seatBid and its first bid,
 * then adds per-platform fields chosen by platId. Both setters return this for chaining. Parsing
 * errors are swallowed, so the object keeps whatever was set before the failing key and the
 * defaults for the rest. Raw prices are divided by 1000 into price, while prePrice keeps the raw
 * value.
 */
package com.jh.biddingkit.bidder;

import android.text.TextUtils;

import app.util.ConfigParser;

import com.facebook.biddingkit.bidbean.BidMediaBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞价参数类，竞价类型为BKS、S2S时封装竞价结果参数
 */
public class ResultBidder {

    private static final String TAG = "ResultBidder";
    private int platId;                     // 竞价成功平台类型
    private String platformId;              // 竞价成功平台下广告位Id
    private double price;                   // 竞价成功的单价
    private double prePrice;                // 竞价成功的竞价
    private BidMediaBean bidMediaBean;
    private String adm = "";
    private String bidId;
    private String payLoad = "";            // bks竞价透传信息
    private String cny = "";                // 当前获得竞价的单位
    private boolean isBidder = false;       // 是否真实竞价
    private String name = "default";        // 虚拟竞价平台名（未参与竞价）
    private double wfPrice = 0.0;           // 虚拟竞价价格（未参与竞价）
    private String nurl = "";
    private String lurl = "";
    private String burl = "";


    private static void log(String msg) {
    }

    public ResultBidder() {
        prePrice = 0.0;
        price = 0.0;
    }

    public BidMediaBean getBidMediaBean() {
        return bidMediaBean;
    }

    public String getAdm() {
        return adm;
    }

    public String getBidId() {
        return bidId;
    }

    public boolean isBidder() {
        return isBidder;
    }

    public int getPlatId() {
        return platId;
    }

    public double getPrice() {
        return price;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getCny() {
        return cny;
    }

    public String getName() {
        return name;
    }

    public double getWfPrice() {
        return wfPrice;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }

    public String getBurl() {
        return burl;
    }

    public double getPrePrice() {
        return prePrice;
    }

    /**
     * bks 参数组装
     */
    public ResultBidder setBKSBidder(JSONObject bid) {
        try {
            // A missing is_bidder counts as false, so the entry takes the non-participating
            // branch.
            isBidder = bid.optBoolean("is_bidder",false);
            if (isBidder){
                // adzTag feeds both fields: platId parses it as an int with 0 passed as the
                // default, and platformId keeps the raw string.
                platId   = ConfigParser.parseInt(bid.optString("adzTag"),0);
                prePrice = bid.optDouble("price",0.0);
                // For example, a raw price of 1500 gives price 1.5.
                price    = prePrice / 1000;
                cny      = bid.optString("cur");
                platformId = bid.optString("adzTag");
                // getJSONObject throws when sdk_rendering_data is missing; the catch then leaves
                // payLoad empty while the fields above stay set.
                JSONObject srd = bid.getJSONObject("sdk_rendering_data");
                payLoad = srd.optString("bid_payload");
            }else{
                name         = bid.optString("name","default");
                // For non-participating entries the price is stored unscaled in wfPrice, and price
                // and prePrice stay 0.0.
                wfPrice      = bid.optDouble("price",0.0);
                cny          = bid.optString("cur","");
            }
        }catch (Exception e){}
        return this;
    }

    /**
     * s2s 参数组装
     */
    public ResultBidder setS2SBidder(JSONObject bid) {
        JSONArray seatBid;
        try {
            // getInt throws when platId is absent, in which case nothing is filled. Only the first
            // seatBid entry and its first bid are read; any others are ignored.
            platId = bid.getInt("platId");
            seatBid = bid.getJSONArray("seatBid");
            JSONObject seatBid01 = seatBid.getJSONObject(0);
            JSONArray  bids = seatBid01.getJSONArray("bid");
            JSONObject bide = bids.getJSONObject(0);

            platformId = bide.getString("adzTag");
            prePrice = bide.optDouble("price",0.0);
            price = prePrice / 1000;

            // adm and each URL overwrite their empty default only when the key exists.
            if(bide.has("adm"))
                adm = bide.optString("adm");
            if(bide.has("nurl"))
                nurl = bide.optString("nurl");
            if(bide.has("lurl"))
                lurl = bide.optString("lurl");
            if(bide.has("burl"))
                burl = bide.optString("burl");

            switch (platId){
                case 7:
                case 3:
                case 168: {
                    // For these platIds the ad markup becomes payLoad; getString throws when adm
                    // is missing, and the catch skips the rest.
                    payLoad = bide.getString("adm");
                    break;
                }
                case 31: {
                    seatBid = bid.getJSONArray("seatBid");
                    JSONObject json = seatBid.getJSONObject(0);
                    // The media bean is parsed from the first seatBid object itself, not from the
                    // bid inside it.
                    parseBidMediaBean(json);
                    break;
                }
                case 15: {
                    // Here the payload comes from the top-level object, not from the seat bid.
                    payLoad = bid.getString("bidId");
                    break;
                }
                case 163:{
                    bidId = bide.optString("id");
                    break;
                }
                case 52: {
                    // The price is scaled down by a further 100: a raw price of 50000 gives 50
                    // after the first division and 0.5 here.
                    price = price / 100;
                    payLoad = bide.getString("adm");
                    break;
                }
                case 217:{
                    payLoad = bide.optString("cid");
                    break;
                }
                default:
                    break;
            }
        }catch (Exception e){}
        return this;
    }

    private void parseBidMediaBean(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        try {
            // richmedia wins when both keys are present, and media type 1 marks it, while 2 marks
            // an image. With neither key, bidMediaBean stays null.
            if (jsonObject.has("richmedia")) {//视频
                // The bean is assigned before its fields are read, so a missing key leaves a
                // partly filled bean behind after the catch.
                bidMediaBean = new BidMediaBean();
                bidMediaBean.setMediaType(1);

                JSONObject obj = jsonObject.getJSONObject("richmedia");
                JSONObject mediadata = obj.getJSONObject("mediadata");
                bidMediaBean.setMediaContent(mediadata.getString("content"));
                bidMediaBean.setW(mediadata.getInt("w"));
                bidMediaBean.setH(mediadata.getInt("h"));

                setImpressiontrackers(obj);
                setClicktrackers(obj);
            }else if(jsonObject.has("image")) {
                bidMediaBean = new BidMediaBean();
                bidMediaBean.setMediaType(2);

                JSONObject obj = jsonObject.getJSONObject("image");
                JSONObject imgData = obj.getJSONObject("img");
                bidMediaBean.setImgUrl(imgData.getString("url"));
                bidMediaBean.setW(imgData.getInt("w"));
                bidMediaBean.setH(imgData.getInt("h"));
                bidMediaBean.setCtaUrl(imgData.getString("ctaurl"));

                setImpressiontrackers(obj);
                setClicktrackers(obj);
            }
        } catch (JSONException e) {}
    }

    /**
     * Called only after bidMediaBean has been created. A missing or empty clicktrackers array
     * leaves the bean's list unset, and empty strings are dropped from it.
     */
    private void setClicktrackers(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("clicktrackers");
            if (jsonArray.length() == 0)
                return;

            List<String> trackers = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = (String) jsonArray.get(i);
                if (!TextUtils.isEmpty(url))
                    trackers.add(url);
            }
            bidMediaBean.setClicktrackers(trackers);
        } catch (JSONException e) {
        }
    }

    /**
     * Applies the same filtering as setClicktrackers to impressiontrackers.
     */
    private void setImpressiontrackers(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("impressiontrackers");
            if (jsonArray.length() == 0)
                return;

            List<String> trackers = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = (String) jsonArray.get(i);
                if (!TextUtils.isEmpty(url))
                    trackers.add(url);
            }
            bidMediaBean.setImpressiontrackers(trackers);
        } catch (JSONException e) {
        }
    }

    /**
     * Replaces any adm parsed by setS2SBidder.
     */
    public void setAdm(String adm) {
        this.adm = adm;
    }


}
