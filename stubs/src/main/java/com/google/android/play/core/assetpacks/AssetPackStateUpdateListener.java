// Stand-in for Play Asset Delivery (asset packs served by the Play Store): the listener of pack states.
package com.google.android.play.core.assetpacks;

/**
 * Hears each change of a pack's state.
 */
public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
