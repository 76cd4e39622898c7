package com.jh.listenser;

import com.jh.adapters.DAUNatGameAdAdapter;

/**
 * What a native in-game ad network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUNatGameAdCoreListener {

    void onBidPrice(DAUNatGameAdAdapter adapter);

    void onReceiveAdSuccess(DAUNatGameAdAdapter adapter);

    void onReceiveAdFailed(DAUNatGameAdAdapter adapter, String error);

    void onShowAd(DAUNatGameAdAdapter adapter);

    void onClickAd(DAUNatGameAdAdapter adapter);

    void onCloseAd(DAUNatGameAdAdapter adapter);
}
