package com.jh.biddingkit.remote;

import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One remote auction: posts the bidders of a round to the bid server (<BID_SERVER>/BidServ/bid, the
 * server being the ads constant BID_SERVER) on a worker thread and hands the parsed bids back to the listener, on that thread.
 * The answer is a JSON array with one entry per bid; S2S entries are read by
 * ResultBidder.setS2SBidder, BKS entries by setBKSBidder. No server, an error or a timeout gives
 * an empty list.
 */
public class RemoteAction {

    private final ConcurrentHashMap<Integer, Bidder> bidders;
    private final AdsBidType bidType;
    private final double timeoutSec;

    public RemoteAction(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType bidType, double timeoutSec) {
        this.bidders = bidders;
        this.bidType = bidType;
        this.timeoutSec = timeoutSec;
    }

    public void startRemoteAction(RemoteResListener listener) {
        start(listener, false);
    }

    public void startBKSRemoteAction(RemoteResListener listener) {
        start(listener, true);
    }

    private void start(final RemoteResListener listener, final boolean isBKS) {
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                List<ResultBidder> results = new ArrayList<>();
                try {
                    String body = post(buildRequest());
                    if (!TextUtils.isEmpty(body)) {
                        JSONArray bids = new JSONArray(body);
                        for (int i = 0; i < bids.length(); i++) {
                            JSONObject bid = bids.optJSONObject(i);
                            if (bid == null) {
                                continue;
                            }
                            ResultBidder result = new ResultBidder();
                            results.add(isBKS ? result.setBKSBidder(bid) : result.setS2SBidder(bid));
                        }
                    }
                } catch (Exception e) {
                    DAULogger.LogDByDebug("RemoteAction " + bidType + " error " + e);
                }
                if (listener != null) {
                    listener.onAuctionBack(results);
                }
            }
        });
    }

    private JSONObject buildRequest() throws Exception {
        JSONArray list = new JSONArray();
        if (bidders != null) {
            for (Map.Entry<Integer, Bidder> entry : bidders.entrySet()) {
                list.put(entry.getValue().toJson());
            }
        }
        JSONObject request = new JSONObject();
        request.put("bidType", bidType == null ? "" : bidType.name());
        request.put("tmax", (long) (timeoutSec * 1000));
        request.put("bidders", list);
        return request;
    }

    /**
     * Returns the answer body, or null when no server is set or it answers other than 200.
     */
    private String post(JSONObject request) throws Exception {
        String server = ConstantReader.getAdsContantValueString("BID_SERVER", "");
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        int timeout = (int) (timeoutSec * 1000);
        HttpURLConnection conn = (HttpURLConnection) new URL(server + "/BidServ/bid").openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            in.close();
            return data.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
