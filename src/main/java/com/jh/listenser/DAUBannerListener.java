package com.jh.listenser;

/**
 * Callbacks a banner placement gives the game: loaded, failed, shown, clicked, closed.
 */
public interface DAUBannerListener {

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
