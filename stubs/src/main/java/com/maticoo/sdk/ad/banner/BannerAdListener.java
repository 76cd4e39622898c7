// Stand-in for the zMaticoo ads SDK: the events of a banner.
package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Hears a banner's load and show events; each gets the placement id.
 */
public interface BannerAdListener {
    void onBannerAdReady(String placementId, View view);

    void onBannerAdFailed(String placementId, Error error);

    void onBannerAdShow(String placementId);

    void onBannerAdClicked(String placementId);

    void onBannerAdClosed(String placementId);

    void onBannerAdShowFailed(String placementId, Error error);
}
