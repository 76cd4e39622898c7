package com.jh.listenser;

import com.jh.adapters.DAUBannerAdapter;

/**
 * What a banner network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUBannerCoreListener {

    void onBidPrice(DAUBannerAdapter adapter);

    void onReceiveAdSuccess(DAUBannerAdapter adapter);

    void onReceiveAdFailed(DAUBannerAdapter adapter, String error);

    void onShowAd(DAUBannerAdapter adapter);

    void onClickAd(DAUBannerAdapter adapter);

    void onCloseAd(DAUBannerAdapter adapter);
}
