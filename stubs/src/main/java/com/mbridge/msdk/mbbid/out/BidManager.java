// Stand-in for the Mintegral ads SDK: client-side bids, and the buyer id of server-side ones.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;

import java.util.UUID;

/**
 * A bid for a unit succeeds unless the unit id is empty: it answers a token naming the unit and
 * the price MBridgeSDK.bidPrice. The answer is posted on the main looper.
 */
public class BidManager {
    private static final String BUYER_UID = UUID.randomUUID().toString();

    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    /** The buyer id a server-side bid request carries as its token (one a process here). */
    public static String getBuyerUid(Context context) {
        return BUYER_UID;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        final BidListennning current = listener;
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (current == null) {
                    return;
                }
                if (TextUtils.isEmpty(unitId)) {
                    current.onFailed("unit id is empty");
                } else {
                    current.onSuccessed(new BidResponsed(unitId + "-" + UUID.randomUUID(), String.valueOf(MBridgeSDK.bidPrice)));
                }
            }
        });
    }
}
