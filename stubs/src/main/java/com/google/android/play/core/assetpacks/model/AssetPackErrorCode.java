// Stand-in for Play Asset Delivery (asset packs served by the Play Store): why a pack failed.
package com.google.android.play.core.assetpacks.model;

/**
 * A pack's error codes.
 */
public final class AssetPackErrorCode {
    public static final int NO_ERROR = 0;
    public static final int PACK_UNAVAILABLE = -2;

    private AssetPackErrorCode() {
    }
}
