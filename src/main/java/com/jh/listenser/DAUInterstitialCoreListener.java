package com.jh.listenser;

import com.jh.adapters.DAUInterstitialAdapter;

/**
 * What an interstitial network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUInterstitialCoreListener {

    void onBidPrice(DAUInterstitialAdapter adapter);

    void onReceiveAdSuccess(DAUInterstitialAdapter adapter);

    void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error);

    void onShowAd(DAUInterstitialAdapter adapter);

    void onClickAd(DAUInterstitialAdapter adapter);

    void onCloseAd(DAUInterstitialAdapter adapter);
}
