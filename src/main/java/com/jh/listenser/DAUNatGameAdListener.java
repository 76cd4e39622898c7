package com.jh.listenser;

/**
 * Callbacks a native in-game ad placement gives the game: loaded, shown, clicked, closed.
 */
public interface DAUNatGameAdListener {

    void onReceiveAdSuccess();

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
