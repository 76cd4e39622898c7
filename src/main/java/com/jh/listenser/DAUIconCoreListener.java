package com.jh.listenser;

import com.jh.adapters.DAUIconAdapter;

/**
 * What an icon network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUIconCoreListener {

    void onBidPrice(DAUIconAdapter adapter);

    void onReceiveAdSuccess(DAUIconAdapter adapter);

    void onReceiveAdFailed(DAUIconAdapter adapter, String error);

    void onShowAd(DAUIconAdapter adapter);

    void onClickAd(DAUIconAdapter adapter);

    void onCloseAd(DAUIconAdapter adapter);
}
