/*
 * Hands the ad, its auction result and the success callback straight to the handler's onHandle,
 * with null as the fourth argument.
 */
package app.util;

import com.google.ads.mediation.bidmachine.common.auction.AuctionResultHandler;

import io.bidmachine.models.AuctionResult;

/**
 * Forwards an auction result to an {@link AuctionResultHandler}.
 */
public final class AuctionResultHelper {

    public static void handleAuctionResult(AuctionResultHandler handler, Object ad, AuctionResult auctionResult, AuctionResultHandler.SuccessCallback successCallback) {
        handler.onHandle(ad, auctionResult, successCallback, null);
    }
}
