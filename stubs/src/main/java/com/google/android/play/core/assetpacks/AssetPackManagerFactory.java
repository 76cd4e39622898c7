// Stand-in for Play Asset Delivery (asset packs served by the Play Store): the factory of the app's pack manager.
package com.google.android.play.core.assetpacks;

import android.content.Context;

/**
 * Gives the app's one AssetPackManager.
 */
public class AssetPackManagerFactory {
    private static AssetPackManager instance;

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssetPackManager();
        }
        return instance;
    }
}
