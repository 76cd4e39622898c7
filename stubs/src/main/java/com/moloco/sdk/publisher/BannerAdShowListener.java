// Stand-in for the Moloco SDK (public API): the show events of a Banner ad.
package com.moloco.sdk.publisher;

/**
 * Hears the show events of a Banner ad.
 */
public interface BannerAdShowListener extends AdShowListener {
}
