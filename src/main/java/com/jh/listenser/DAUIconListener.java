package com.jh.listenser;

/**
 * Callbacks an icon placement gives the game: loaded, shown, clicked, closed, and why a show did not happen.
 */
public interface DAUIconListener {

    void onReceiveAdSuccess();

    void onShowAd();

    void onShowAdError(String error);

    void onClickAd();

    void onCloseAd();
}
