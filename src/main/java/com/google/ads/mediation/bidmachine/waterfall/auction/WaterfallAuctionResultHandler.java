/*
 * Decides whether a BidMachine auction result is good enough for a waterfall placement by
 * comparing the ad's price with a price parsed from the result's deal string. The four-argument
 * onHandle does the work. When a failure callback is given, each call ends in exactly one success
 * or failure callback. The three-argument form hands everything to a shared helper.
 */
package com.google.ads.mediation.bidmachine.waterfall.auction;

import app.util.AuctionResultHelper;

import com.google.ads.mediation.bidmachine.common.PriceUtils;
import com.google.ads.mediation.bidmachine.common.auction.AuctionResultHandler;
import com.jh.utils.DAULogger;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class WaterfallAuctionResultHandler implements AuctionResultHandler {

    @Override
    public void onHandle(Object mediationAd,
                         AuctionResult auctionResult,
                         SuccessCallback successCallback
    ) {
        // Passes this handler itself along with the ad, result and success callback; no failure
        // callback exists on this path.
        AuctionResultHelper.handleAuctionResult(this, mediationAd, auctionResult, successCallback);
    }

    @Override
    public <MediationAdT> void onHandle(MediationAdT mediationAd,
                                        AuctionResult auctionResult,
                                        SuccessCallback<MediationAdT> successCallback,
                                        FailureCallback failureCallback
    ) {
        DAULogger.LogDByAdMobDebug("WaterfallAuctionResultHandler onHandle");
        // A null result counts as a failure, reported only when a failure callback was supplied;
        // the method returns either way.
        if (auctionResult == null) {
            if (failureCallback != null) {
                failureCallback.onFailure(BMError.incorrectContent("Auction result is null."));
            }
            return;
        }
        if (isPriceHigherOrEqualDealPrice(auctionResult)) {
            DAULogger.LogDByAdMobDebug("WaterfallAuctionResultHandler onHandle Success");
            successCallback.onSuccess(mediationAd);
        } else if (failureCallback != null) {
            DAULogger.LogDByAdMobDebug("WaterfallAuctionResultHandler onHandle fail");
            failureCallback.onFailure(
                    BMError.internal("Ad price is lower than deal price.")
            );
        }
    }

    /**
     * The deal is read as colon-separated, with the price in the second part: "d:1.50" gives 1.50,
     * so a price of 2.0 passes and 1.2 fails. A null deal, a deal without a colon, or a null from
     * PriceUtils all fail.
     */
    private boolean isPriceHigherOrEqualDealPrice(AuctionResult auctionResult) {
        double price = auctionResult.getPrice();
        Double dealPrice = null;
        String deal = auctionResult.getDeal();
        if (deal != null) {
            String[] split = deal.split(":");
            if (split.length > 1) {
                dealPrice = PriceUtils.parsePrice(split[1]);
            }
        }
        if (dealPrice == null) {
            return false;
        }
        return price >= dealPrice;
    }
}
