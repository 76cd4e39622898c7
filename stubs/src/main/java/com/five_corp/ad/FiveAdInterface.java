// Stand-in for the FIVE (LINE Ads) SDK: what every ad format is.
package com.five_corp.ad;

/**
 * An ad of one slot.
 */
public interface FiveAdInterface {
    String getSlotId();
}
