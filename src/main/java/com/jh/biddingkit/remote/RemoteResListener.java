package com.jh.biddingkit.remote;

import com.jh.biddingkit.bidder.ResultBidder;

import java.util.List;

/**
 * Answer of one remote auction: the parsed bids, empty when the server gave none.
 */
public interface RemoteResListener {

    void onAuctionBack(List<ResultBidder> bidResults);
}
