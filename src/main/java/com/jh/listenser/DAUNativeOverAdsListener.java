package com.jh.listenser;

/**
 * Callbacks a native overlay placement gives the game: loaded, shown, clicked, closed, and why a show did not happen.
 */
public interface DAUNativeOverAdsListener {

    void onReceiveAdSuccess();

    void onShowAd();

    void onShowAdError(String error);

    void onClickAd();

    void onCloseAd();
}
