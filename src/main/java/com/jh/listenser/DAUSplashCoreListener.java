package com.jh.listenser;

import com.jh.adapters.DAUSplashAdapter;

/**
 * What a splash network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUSplashCoreListener {

    void onBidPrice(DAUSplashAdapter adapter);

    void onReceiveAdSuccess(DAUSplashAdapter adapter);

    void onReceiveAdFailed(DAUSplashAdapter adapter, String error);

    void onShowAd(DAUSplashAdapter adapter);

    void onClickAd(DAUSplashAdapter adapter);

    void onCloseAd(DAUSplashAdapter adapter);
}
