package com.jh.listenser;

import com.jh.adapters.DAUVideoAdapter;

/**
 * What a rewarded video network adapter reports to its controller: bid price, load result,
 * start, click, close, completion and reward.
 */
public interface DAUVideoCoreListener {

    void onBidPrice(DAUVideoAdapter adapter);

    void onVideoAdLoaded(DAUVideoAdapter adapter);

    void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String error);

    void onVideoStarted(DAUVideoAdapter adapter);

    void onVideoAdClicked(DAUVideoAdapter adapter);

    void onVideoAdClosed(DAUVideoAdapter adapter);

    void onVideoCompleted(DAUVideoAdapter adapter);

    void onVideoRewarded(DAUVideoAdapter adapter, String reward);
}
