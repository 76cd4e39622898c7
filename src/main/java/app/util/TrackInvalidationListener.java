/*
 * Track-selector invalidation listener that passes on both callbacks. A selection invalidation
 * calls DownloadHelper's static dBT hook, and a renderer capability change goes to
 * TrackInvalidationHelper together with this listener.
 */
package app.util;

import io.bidmachine.media3.exoplayer.Renderer;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;

public final class TrackInvalidationListener
        implements TrackSelector.InvalidationListener {
    @Override
    public final void onTrackSelectionsInvalidated() {
        DownloadHelper.dBT();
    }

    @Override
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        TrackInvalidationHelper.onRendererInvalidated(this, renderer);
    }
}
