// Stand-in for the FIVE (LINE Ads) SDK: error codes.
package com.five_corp.ad;

/**
 * Why a load or a show failed, with the SDK's numeric value.
 */
public enum FiveAdErrorCode {
    NETWORK_ERROR(1),
    NO_AD(3),
    BAD_APP_ID(4),
    INVALID_STATE(7),
    BAD_SLOT_ID(8),
    SUPPRESSED(9);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
