package com.jh.listenser;

import com.jh.adapters.DAUNativeOverAdapter;

/**
 * What a native overlay network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUNativeOverAdsCoreListener {

    void onBidPrice(DAUNativeOverAdapter adapter);

    void onReceiveAdSuccess(DAUNativeOverAdapter adapter);

    void onReceiveAdFailed(DAUNativeOverAdapter adapter, String error);

    void onShowAd(DAUNativeOverAdapter adapter);

    void onClickAd(DAUNativeOverAdapter adapter);

    void onCloseAd(DAUNativeOverAdapter adapter);
}
