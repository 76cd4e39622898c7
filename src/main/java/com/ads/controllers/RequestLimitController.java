package com.ads.controllers;

import com.jh.config.DAUBiddingConfig;

/**
 * A controller that tells whether a bidding platform has reached its request limits (daily count
 * or request interval); it also builds the bid adapters, so it is handed on as a BidAdapterFactory.
 */
public interface RequestLimitController extends BidAdapterFactory {

    boolean requestLimit(DAUBiddingConfig bidConfig);
}
