package com.jh.listenser;

/**
 * Callbacks a splash (cold or hot start) placement gives the game: loaded, failed, shown, clicked, closed.
 */
public interface DAUSplashListener {

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
