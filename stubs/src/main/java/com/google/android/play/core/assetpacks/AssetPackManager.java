// Stand-in for Play Asset Delivery (asset packs served by the Play Store): a store that serves none of the app's packs (the app was not installed from
// the Play Store): a fetch fails with PACK_UNAVAILABLE, reported to the listeners on the main
// looper, and no pack has a location.
package com.google.android.play.core.assetpacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's asset packs as the store serves them.
 */
public class AssetPackManager {
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Asks the store for the packs; the task fails for a pack the store does not serve. */
    public Task<Void> fetch(final List<String> packNames) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String name : packNames) {
                    for (AssetPackStateUpdateListener listener : listeners) {
                        listener.onStateUpdate(new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0));
                    }
                }
            }
        });
        return Tasks.forException(new IllegalStateException("Asset pack unavailable: " + packNames));
    }

    /** The location of a downloaded pack; null for one that is not on the device. */
    public AssetPackLocation getPackLocation(String packName) {
        return null;
    }
}
