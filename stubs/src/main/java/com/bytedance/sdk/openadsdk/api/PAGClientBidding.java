// Stand-in for the Pangle ads SDK: the outcome of a client-side bid, told to the loaded ad.
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
