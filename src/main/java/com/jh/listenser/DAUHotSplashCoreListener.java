package com.jh.listenser;

import com.jh.adapters.DAUHotSplashAdapter;

/**
 * What a hot-start splash network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUHotSplashCoreListener {

    void onBidPrice(DAUHotSplashAdapter adapter);

    void onReceiveAdSuccess(DAUHotSplashAdapter adapter);

    void onReceiveAdFailed(DAUHotSplashAdapter adapter, String error);

    void onShowAd(DAUHotSplashAdapter adapter);

    void onClickAd(DAUHotSplashAdapter adapter);

    void onCloseAd(DAUHotSplashAdapter adapter);
}
