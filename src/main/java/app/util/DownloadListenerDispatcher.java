/*
 * Static hooks that mirror the DownloadManager.Listener callbacks, each taking the listener first
 * and then that callback's own arguments. The empty bodies neither call the listener nor read the
 * download manager.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.scheduler.Requirements;

/**
 * No-op default implementations of DownloadManager.Listener callbacks.
 */
public final class DownloadListenerDispatcher {

    public static void onInitialized(DownloadManager.Listener listener, DownloadManager mgr) {}

    /**
     * The exception argument is nullable and, like every other argument here, is ignored.
     */
    public static void onDownloadChanged(DownloadManager.Listener listener, DownloadManager mgr, Download download, @Nullable Exception e) {}

    public static void onRequirementsStateChanged(DownloadManager.Listener listener, DownloadManager mgr, Requirements requirements, int i) {}

    public static void onWaitingForRequirementsChanged(DownloadManager.Listener listener, DownloadManager mgr, boolean b) {}

    public static void onDownloadRemoved(DownloadManager.Listener listener, DownloadManager mgr, Download download) {}

    public static void onIdle(DownloadManager.Listener listener, DownloadManager mgr) {}

    public static void onDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager mgr, boolean b) {}
}
