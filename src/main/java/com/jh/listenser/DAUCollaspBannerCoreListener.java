package com.jh.listenser;

import com.jh.adapters.DAUCollaspBannerAdapter;

/**
 * What a collapsible banner network adapter reports to its controller: bid price, load result, show, click, close.
 */
public interface DAUCollaspBannerCoreListener {

    void onBidPrice(DAUCollaspBannerAdapter adapter);

    void onReceiveAdSuccess(DAUCollaspBannerAdapter adapter);

    void onReceiveAdFailed(DAUCollaspBannerAdapter adapter, String error);

    void onShowAd(DAUCollaspBannerAdapter adapter);

    void onClickAd(DAUCollaspBannerAdapter adapter);

    void onCloseAd(DAUCollaspBannerAdapter adapter);
}
