// Stand-in for the FIVE (LINE Ads) SDK: the events of a custom layout (banner) ad.
package com.five_corp.ad;

/**
 * Hears a shown custom layout ad.
 */
public interface FiveAdCustomLayoutEventListener {
    void onClick(FiveAdCustomLayout ad);

    void onImpression(FiveAdCustomLayout ad);

    void onRemove(FiveAdCustomLayout ad);

    void onPlay(FiveAdCustomLayout ad);

    void onPause(FiveAdCustomLayout ad);

    void onViewThrough(FiveAdCustomLayout ad);

    void onViewError(FiveAdCustomLayout ad, FiveAdErrorCode errorCode);
}
