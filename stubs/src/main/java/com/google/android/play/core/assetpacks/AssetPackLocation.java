// Stand-in for Play Asset Delivery (asset packs served by the Play Store): where a downloaded pack lies.
package com.google.android.play.core.assetpacks;

/**
 * The folder of a downloaded pack's assets.
 */
public class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
