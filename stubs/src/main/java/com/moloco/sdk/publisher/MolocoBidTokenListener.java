// Stand-in for the Moloco SDK (public API): the answer to a bid token request.
package com.moloco.sdk.publisher;

/**
 * Hears the bid token, or the error that kept it from being made.
 */
public interface MolocoBidTokenListener {
    void onBidTokenResult(String bidToken, MolocoAdError.ErrorType errorType);
}
