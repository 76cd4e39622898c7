// Stand-in for the Vungle SDK: the events of a native ad.
package com.vungle.ads;

/**
 * Hears a native ad's events.
 */
public interface NativeAdListener extends BaseAdListener {
}
