// Stand-in for the Mintegral ads SDK: the answer of a client-side bid.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

/**
 * The bid's token (which loads its ad) and price; the win and loss notices go to the network,
 * which the stand-in has none of.
 */
public class BidResponsed {
    private final String bidToken;
    private final String price;

    BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
