// Stand-in for the FIVE (LINE Ads) SDK: error codes.
package com.five_corp.ad;

/**
 * Why a load or a show failed, with the SDK's numeric value.
 */
public enum FiveAdErrorCode {
    NO_FILL(3),
    INVALID_STATE(7),
    BAD_SLOT_ID(8);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
