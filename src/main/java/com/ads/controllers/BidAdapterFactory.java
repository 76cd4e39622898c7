package com.ads.controllers;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUBiddingConfig;

/**
 * Builds the adapter that bids for one bidding config; ClusterBidRequester asks its controller
 * for each adapter of an explore round.
 */
public interface BidAdapterFactory {

    DAUAdsAdapter createBidAdapter(DAUBiddingConfig biddingConfig);
}
