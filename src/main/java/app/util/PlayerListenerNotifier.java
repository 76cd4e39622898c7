/*
 * Static hooks named after player events. Each takes a y72 as its first argument, followed by
 * event values typed with the imported SDK classes. Every method body is empty: no listener is
 * called, no argument is read or checked for null, and nothing is returned, so calls in any order
 * have no effect.
 */
package app.util;

import com.yandex.mobile.ads.impl.ad0;
import com.yandex.mobile.ads.impl.dg1;
import com.yandex.mobile.ads.impl.hg1;
import com.yandex.mobile.ads.impl.jc3;
import com.yandex.mobile.ads.impl.jm1;
import com.yandex.mobile.ads.impl.q00;
import com.yandex.mobile.ads.impl.q13;
import com.yandex.mobile.ads.impl.q72;
import com.yandex.mobile.ads.impl.qj0;
import com.yandex.mobile.ads.impl.x72;
import com.yandex.mobile.ads.impl.y72;
import com.yandex.mobile.ads.impl.z72;

import java.util.List;

public final class PlayerListenerNotifier {

    /**
     * Empty body without a NO-OP marker, like onPlaybackStateSetting and onSeekProcessed; both the
     * flag and the int named a are discarded.
     */
    public static void onPlayWhenReadyStateChanged(y72 player, boolean playWhenReady, int a) {
    }


    public static void onPlaybackErrorReasonChanged(y72 player, qj0 playbackErrorReason) {
        // NO-OP
    }

    public static void onMetadataChanged(y72 player, jc3 metadata) {
        // NO-OP
    }

    public static void onPlayerError(y72 player, ad0 error) {
        // NO-OP
    }

    public static void onRenderedFirstFrame(y72 player) {
        // NO-OP
    }

    /**
     * The int named a is ignored, so no playback state is recorded or forwarded.
     */
    public static void onPlaybackStateSetting(y72 player, int a) {
    }

    /**
     * Has the same boolean-plus-int shape as onPlayWhenReadyChanged and
     * onPlayWhenReadyStateChanged; all three discard their values in the same way.
     */
    public static void onPlayWhenReadyReasonChanged(y72 player, boolean playWhenReady, int playWhenReadyChangeReason) {
        // NO-OP
    }

    public static void onPlaybackStateChanged(y72 player, jm1 playbackState) {
        // NO-OP
    }

    public static void onVolumeChanged(y72 player, float volume) {
        // NO-OP
    }

    public static void onSkipSilenceChanged(y72 player, boolean skipSilenceEnabled) {
        // NO-OP
    }

    /**
     * Neither z72 position nor the reason is read, so passing equal or null positions makes no
     * difference.
     */
    public static void onPositionDiscontinuity(y72 player, z72 oldPosition, z72 newPosition, int reason) {
        // NO-OP
    }

    /**
     * The int named a is ignored; nothing marks a seek as processed.
     */
    public static void onSeekProcessed(y72 player, int a) {
    }

    /**
     * Width and height are not validated, so zero or negative sizes pass through silently.
     */
    public static void onVideoSizeChanged(y72 player, int width, int height) {
        // NO-OP
    }

    public static void onSuppressionReasonChanged(y72 player, qj0 reason) {
        // NO-OP
    }

    public static void onTimelineChanged(y72 player, hg1 timeline) {
        // NO-OP
    }

    public static void onPlaybackParametersChanged(y72 player, x72 playbackParameters) {
        // NO-OP
    }

    public static void onIsLoadingChanged(y72 player, boolean isLoading) {
        // NO-OP
    }

    public static void onShuffleModeChanged(y72 player, boolean shuffleModeEnabled) {
        // NO-OP
    }

    public static void onPlayWhenReadyChanged(y72 player, boolean playWhenReady, int reason) {
        // NO-OP
    }

    public static void onRepeatModeChanged(y72 player, int repeatMode) {
        // NO-OP
    }

    public static void onDeviceVolumeChanged(y72 player, q13 deviceVolume) {
        // NO-OP
    }

    /**
     * The reason int is dropped together with the dg1 item.
     */
    public static void onMediaItemChanged(y72 player, dg1 mediaItem, int reason) {
        // NO-OP
    }

    public static void onTracksUpdated(y72 player, q72 onTracksUpdated) {
        // NO-OP
    }

    /**
     * The raw List is never iterated, so its element types are never checked.
     */
    public static void onCuesChanged(y72 player, List list) {
        // NO-OP
    }

    public static void onPlayerStateChanged(y72 player, q00 stateListener) {
        // NO-OP
    }

}
