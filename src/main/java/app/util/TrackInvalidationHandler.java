/*
 * Listens for track selector events. Invalidation calls DownloadHelper.dBT with no arguments, and
 * a renderer capability change passes this listener and the renderer to
 * RendererEvents.notifyRendererChanged.
 */
package app.util;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Invalidation handler for TrackSelector events.
 */
public final class TrackInvalidationHandler implements TrackSelector.InvalidationListener {

    @Override
    public final void onTrackSelectionsInvalidated() {
        DownloadHelper.dBT();
    }

    @Override
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        RendererEvents.notifyRendererChanged(this, renderer);
    }
}
