package com.jh.listenser;

/**
 * Callbacks an interstitial or video placement gives the game, each naming the adz code it concerns.
 */
public interface DAUInterstitialVideoListener {

    void onAdLoad(String adzCode);

    void onAdLoadFailed(String adzCode, String error);

    void onShowAd(String adzCode);

    void onClickAd(String adzCode);

    void onCloseAd(String adzCode);

    void onVideoCompleted(String adzCode);

    void onVideoRewarded(String adzCode, String reward);

    /**
     * Result of one show attempt: the adz code that really showed (or failed) and its price.
     */
    interface DAUTryShowListener {

        void onTryShowFailed(String adzCode, String error);

        void onTryShowSuccess(String adzCode, double price);
    }
}
