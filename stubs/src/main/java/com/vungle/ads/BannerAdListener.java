// Stand-in for the Vungle SDK: the events of a banner ad.
package com.vungle.ads;

/**
 * Hears a banner ad's events.
 */
public interface BannerAdListener extends BaseAdListener {
}
