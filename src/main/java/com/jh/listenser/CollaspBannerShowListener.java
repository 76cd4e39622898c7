package com.jh.listenser;

/**
 * Told once a collapsible banner show request has been settled, whether it showed or not.
 */
public interface CollaspBannerShowListener {

    void onCollaspBannerResult();
}
