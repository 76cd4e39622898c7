/*
 * Collects empty static handlers, one per AnalyticsListener callback, each taking the listener
 * first and then that callback's own parameters. Every body is empty, so a call has no effect and
 * no argument is ever read. Several names have two overloads, a deprecated shape beside the
 * current one: onVideoSizeChanged, onCues, onPositionDiscontinuity, onAudioDecoderInitialized,
 * onVideoDecoderInitialized and onDrmSessionAcquired. onEvents is the one handler that takes the
 * Player and the batched Events instead of an EventTime. No state is held, so the order of calls
 * does not matter.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.util.List;

/**
 * No-op default handlers for {@link AnalyticsListener} events.
 */
public final class AnalyticsEvents {

    /**
     * Empty; the DecoderCounters passed when audio is disabled are not read.
     */
    @UnstableApi
    public static void onAudioDisabled(AnalyticsListener l, AnalyticsListener.EventTime e,
                                       DecoderCounters counters) {
    }

    /**
     * Empty; the new Player.Commands set is accepted but ignored.
     */
    @UnstableApi
    public static void onAvailableCommandsChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                  Player.Commands commands) {
    }

    /**
     * Empty; audioSessionId is ignored, so no session id is tracked here.
     */
    @UnstableApi
    public static void onAudioSessionIdChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                               int audioSessionId) {
    }

    /**
     * Empty; neither the LoadEventInfo nor the MediaLoadData of the cancelled load is read.
     */
    @UnstableApi
    public static void onLoadCanceled(AnalyticsListener l, AnalyticsListener.EventTime e,
                                      LoadEventInfo info, MediaLoadData data) {
    }

    /**
     * Empty; evaluation may be null, which causes no problem because nothing dereferences it.
     */
    @UnstableApi
    public static void onAudioInputFormatChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 Format format,
                                                 @Nullable DecoderReuseEvaluation evaluation) {
    }

    /**
     * Empty; playoutStartSystemTimeMs is a wall-clock millisecond value that is not stored.
     */
    @UnstableApi
    public static void onAudioPositionAdvancing(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                long playoutStartSystemTimeMs) {
    }

    /**
     * Deprecated form without initializedTimestampMs; the overload further down that also takes
     * initializedTimestampMs is the current shape, and both do nothing.
     */
    @Deprecated
    @UnstableApi
    public static void onAudioDecoderInitialized(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 String decoderName, long initializationDurationMs) {
    }

    /**
     * Empty; error is nullable and never read, so a null error needs no check.
     */
    @UnstableApi
    public static void onPlayerErrorChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            @Nullable PlaybackException error) {
    }

    /**
     * Empty video counterpart of onAudioInputFormatChanged; the nullable evaluation is not
     * touched.
     */
    @UnstableApi
    public static void onVideoInputFormatChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 Format format,
                                                 @Nullable DecoderReuseEvaluation evaluation) {
    }

    /**
     * Deprecated and empty; it takes only the listener and the event time.
     */
    @Deprecated
    @UnstableApi
    public static void onSeekStarted(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Empty; mediaItem may be null, and reason is not interpreted.
     */
    @UnstableApi
    public static void onMediaItemTransition(AnalyticsListener l, AnalyticsListener.EventTime e,
                                             @Nullable MediaItem mediaItem, int reason) {
    }

    /**
     * Deprecated combined form of play-when-ready and playback state; onPlayWhenReadyChanged and
     * onPlaybackStateChanged carry the same values and are empty too.
     */
    @Deprecated
    @UnstableApi
    public static void onPlayerStateChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            boolean playWhenReady, int playbackState) {
    }

    /**
     * Empty; the millisecond limit is not stored.
     */
    @UnstableApi
    public static void onMaxSeekToPreviousPositionChanged(AnalyticsListener l,
                                                          AnalyticsListener.EventTime e,
                                                          long maxSeekToPreviousPositionMs) {
    }

    /**
     * Empty; the VideoSize object is ignored, as are the separate values taken by the deprecated
     * overload.
     */
    @UnstableApi
    public static void onVideoSizeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                          VideoSize videoSize) {
    }

    /**
     * Empty; no DRM key state is kept.
     */
    @UnstableApi
    public static void onDrmKeysLoaded(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Empty; the DeviceInfo is not read.
     */
    @UnstableApi
    public static void onDeviceInfoChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                           DeviceInfo deviceInfo) {
    }

    /**
     * Empty; seekBackIncrementMs is ignored.
     */
    @UnstableApi
    public static void onSeekBackIncrementChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                  long seekBackIncrementMs) {
    }

    /**
     * Deprecated reason-only form; the overload that takes the old and new Player.PositionInfo is
     * current and is also empty.
     */
    @Deprecated
    @UnstableApi
    public static void onPositionDiscontinuity(AnalyticsListener l, AnalyticsListener.EventTime e,
                                               int reason) {
    }

    /**
     * Empty; isLoading is not recorded, matching the deprecated onLoadingChanged.
     */
    @UnstableApi
    public static void onIsLoadingChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                          boolean isLoading) {
    }

    /**
     * Empty; totalProcessingOffsetUs is in microseconds, unlike the millisecond parameters
     * elsewhere, and it is ignored along with frameCount.
     */
    @UnstableApi
    public static void onVideoFrameProcessingOffset(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                    long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * Empty; pairs with onDrmKeysLoaded and onDrmKeysRestored, all of which do nothing.
     */
    @UnstableApi
    public static void onDrmKeysRemoved(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Deprecated form that takes width, height, rotation and pixel ratio as separate values
     * instead of a VideoSize; also empty.
     */
    @Deprecated
    @UnstableApi
    public static void onVideoSizeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                          int width, int height, int unappliedRotationDegrees,
                                          float pixelWidthHeightRatio) {
    }

    /**
     * Empty; the MediaMetadata is not read.
     */
    @UnstableApi
    public static void onMediaMetadataChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                              MediaMetadata mediaMetadata) {
    }

    /**
     * Empty; only a MediaLoadData is passed, with no LoadEventInfo, and it is ignored.
     */
    @UnstableApi
    public static void onDownstreamFormatChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 MediaLoadData data) {
    }

    /**
     * Empty; the Metadata entries are not inspected.
     */
    @UnstableApi
    public static void onMetadata(AnalyticsListener l, AnalyticsListener.EventTime e,
                                  Metadata metadata) {
    }

    /**
     * Empty; the IOException is neither rethrown nor logged, and wasCanceled is not read.
     */
    @UnstableApi
    public static void onLoadError(AnalyticsListener l, AnalyticsListener.EventTime e,
                                   LoadEventInfo info, MediaLoadData data, IOException error,
                                   boolean wasCanceled) {
    }

    /**
     * Empty; bufferSize, bufferSizeMs and elapsedSinceLastFeedMs are not checked.
     */
    @UnstableApi
    public static void onAudioUnderrun(AnalyticsListener l, AnalyticsListener.EventTime e,
                                       int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    /**
     * Empty; playlist metadata is ignored, separately from the per-item onMediaMetadataChanged.
     */
    @UnstableApi
    public static void onPlaylistMetadataChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 MediaMetadata playlistMetadata) {
    }

    /**
     * Empty; the DecoderCounters given when audio is enabled are not kept.
     */
    @UnstableApi
    public static void onAudioEnabled(AnalyticsListener l, AnalyticsListener.EventTime e,
                                      DecoderCounters counters) {
    }

    /**
     * Empty; restored DRM keys are not tracked.
     */
    @UnstableApi
    public static void onDrmKeysRestored(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Empty; the discarded MediaLoadData is not read.
     */
    @UnstableApi
    public static void onUpstreamDiscarded(AnalyticsListener l, AnalyticsListener.EventTime e,
                                           MediaLoadData data) {
    }

    /**
     * Empty; isPlaying is ignored.
     */
    @UnstableApi
    public static void onIsPlayingChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                          boolean isPlaying) {
    }

    /**
     * Deprecated duplicate of onIsLoadingChanged; empty.
     */
    @Deprecated
    @UnstableApi
    public static void onLoadingChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                        boolean isLoading) {
    }

    /**
     * Empty; droppedFrames and elapsedMs are not summed or stored.
     */
    @UnstableApi
    public static void onDroppedVideoFrames(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            int droppedFrames, long elapsedMs) {
    }

    /**
     * Empty; unlike onPlayerErrorChanged, error here is not marked nullable, but it is never read
     * either way.
     */
    @UnstableApi
    public static void onPlayerError(AnalyticsListener l, AnalyticsListener.EventTime e,
                                     PlaybackException error) {
    }

    /**
     * Empty; width and height are ignored.
     */
    @UnstableApi
    public static void onSurfaceSizeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            int width, int height) {
    }

    /**
     * Empty; the info for the completed load is not read.
     */
    @UnstableApi
    public static void onLoadCompleted(AnalyticsListener l, AnalyticsListener.EventTime e,
                                       LoadEventInfo info, MediaLoadData data) {
    }

    /**
     * Empty; the codec Exception is dropped without logging.
     */
    @UnstableApi
    public static void onAudioCodecError(AnalyticsListener l, AnalyticsListener.EventTime e,
                                         Exception error) {
    }

    /**
     * Empty; this current form takes both initializedTimestampMs and initializationDurationMs, and
     * reads neither.
     */
    @UnstableApi
    public static void onAudioDecoderInitialized(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 String decoderName, long initializedTimestampMs,
                                                 long initializationDurationMs) {
    }

    /**
     * Empty video counterpart of the current audio decoder initialization handler.
     */
    @UnstableApi
    public static void onVideoDecoderInitialized(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 String decoderName, long initializedTimestampMs,
                                                 long initializationDurationMs) {
    }

    /**
     * Empty; sink errors are neither rethrown nor logged.
     */
    @UnstableApi
    public static void onAudioSinkError(AnalyticsListener l, AnalyticsListener.EventTime e,
                                        Exception error) {
    }

    /**
     * Empty; shuffleModeEnabled is ignored.
     */
    @UnstableApi
    public static void onShuffleModeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            boolean shuffleModeEnabled) {
    }

    /**
     * Empty; the PlaybackParameters are not read.
     */
    @UnstableApi
    public static void onPlaybackParametersChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                   PlaybackParameters parameters) {
    }

    /**
     * Empty; it receives the Player and the batched Events and reads neither.
     */
    @UnstableApi
    public static void onEvents(AnalyticsListener l, Player player, AnalyticsListener.Events events) {
    }

    /**
     * Empty; the counters given when video is disabled are not read.
     */
    @UnstableApi
    public static void onVideoDisabled(AnalyticsListener l, AnalyticsListener.EventTime e,
                                       DecoderCounters counters) {
    }

    /**
     * Empty; skipSilenceEnabled is ignored.
     */
    @UnstableApi
    public static void onSkipSilenceEnabledChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                   boolean skipSilenceEnabled) {
    }

    /**
     * Empty; totalLoadTimeMs, totalBytesLoaded and bitrateEstimate do not update any estimate.
     */
    @UnstableApi
    public static void onBandwidthEstimate(AnalyticsListener l, AnalyticsListener.EventTime e,
                                           int totalLoadTimeMs, long totalBytesLoaded,
                                           long bitrateEstimate) {
    }

    /**
     * Empty; the int state is not compared with any Player state constant.
     */
    @UnstableApi
    public static void onPlaybackStateChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                              int state) {
    }

    /**
     * Empty; no DRM session count is kept, so acquire and release calls do not have to balance.
     */
    @UnstableApi
    public static void onDrmSessionReleased(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Empty; seekForwardIncrementMs is ignored.
     */
    @UnstableApi
    public static void onSeekForwardIncrementChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                     long seekForwardIncrementMs) {
    }

    /**
     * Empty; decoderName is not matched against any decoder that was initialized earlier.
     */
    @UnstableApi
    public static void onAudioDecoderReleased(AnalyticsListener l, AnalyticsListener.EventTime e,
                                              String decoderName) {
    }

    /**
     * Empty; volume and muted are ignored.
     */
    @UnstableApi
    public static void onDeviceVolumeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                             int volume, boolean muted) {
    }

    /**
     * Empty; the AudioTrackConfig is not read.
     */
    @UnstableApi
    public static void onAudioTrackInitialized(AnalyticsListener l, AnalyticsListener.EventTime e,
                                               AudioSink.AudioTrackConfig config) {
    }

    /**
     * Empty; the Tracks are not inspected.
     */
    @UnstableApi
    public static void onTracksChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                       Tracks tracks) {
    }

    /**
     * Empty; this is the current CueGroup form, paired with the deprecated raw List overload.
     */
    @UnstableApi
    public static void onCues(AnalyticsListener l, AnalyticsListener.EventTime e, CueGroup cueGroup) {
    }

    /**
     * Deprecated form without the state argument; the overload that takes an int state is current,
     * and both are empty.
     */
    @Deprecated
    @UnstableApi
    public static void onDrmSessionAcquired(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Empty; the suppression reason is not interpreted.
     */
    @UnstableApi
    public static void onPlaybackSuppressionReasonChanged(AnalyticsListener l,
                                                          AnalyticsListener.EventTime e,
                                                          int playbackSuppressionReason) {
    }

    /**
     * Empty; the float volume is ignored.
     */
    @UnstableApi
    public static void onVolumeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                       float volume) {
    }

    /**
     * Empty; the counters given when video is enabled are not kept.
     */
    @UnstableApi
    public static void onVideoEnabled(AnalyticsListener l, AnalyticsListener.EventTime e,
                                      DecoderCounters counters) {
    }

    /**
     * Deprecated form taking a raw List, so no element type is checked; empty.
     */
    @Deprecated
    @UnstableApi
    public static void onCues(AnalyticsListener l, AnalyticsListener.EventTime e, List cues) {
    }

    /**
     * Empty; the video codec Exception is dropped.
     */
    @UnstableApi
    public static void onVideoCodecError(AnalyticsListener l, AnalyticsListener.EventTime e,
                                         Exception error) {
    }

    /**
     * Empty; the info for the starting load is not read.
     */
    @UnstableApi
    public static void onLoadStarted(AnalyticsListener l, AnalyticsListener.EventTime e,
                                     LoadEventInfo info, MediaLoadData data) {
    }

    /**
     * Empty; the TrackSelectionParameters are ignored.
     */
    @UnstableApi
    public static void onTrackSelectionParametersChanged(AnalyticsListener l,
                                                         AnalyticsListener.EventTime e,
                                                         TrackSelectionParameters parameters) {
    }

    /**
     * Empty; the AudioAttributes are not read.
     */
    @UnstableApi
    public static void onAudioAttributesChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                AudioAttributes attributes) {
    }

    /**
     * Empty; this current form takes the old and new Player.PositionInfo and reads neither.
     */
    @UnstableApi
    public static void onPositionDiscontinuity(AnalyticsListener l, AnalyticsListener.EventTime e,
                                               Player.PositionInfo oldPosition,
                                               Player.PositionInfo newPosition, int reason) {
    }

    /**
     * Empty; output is typed as Object, and renderTimeMs is ignored.
     */
    @UnstableApi
    public static void onRenderedFirstFrame(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            Object output, long renderTimeMs) {
    }

    /**
     * Empty; repeatMode is not interpreted.
     */
    @UnstableApi
    public static void onRepeatModeChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                           int repeatMode) {
    }

    /**
     * Empty; no resources are held, so nothing needs releasing.
     */
    @UnstableApi
    public static void onPlayerReleased(AnalyticsListener l, AnalyticsListener.EventTime e) {
    }

    /**
     * Empty; DRM manager errors are dropped.
     */
    @UnstableApi
    public static void onDrmSessionManagerError(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                Exception error) {
    }

    /**
     * Deprecated video form without initializedTimestampMs; empty, like its current overload.
     */
    @Deprecated
    @UnstableApi
    public static void onVideoDecoderInitialized(AnalyticsListener l, AnalyticsListener.EventTime e,
                                                 String decoderName, long initializationDurationMs) {
    }

    /**
     * Empty; decoderName is ignored.
     */
    @UnstableApi
    public static void onVideoDecoderReleased(AnalyticsListener l, AnalyticsListener.EventTime e,
                                              String decoderName) {
    }

    /**
     * Empty; reason is ignored, and no Timeline is passed in.
     */
    @UnstableApi
    public static void onTimelineChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                         int reason) {
    }

    /**
     * Empty; playWhenReady and reason are ignored.
     */
    @UnstableApi
    public static void onPlayWhenReadyChanged(AnalyticsListener l, AnalyticsListener.EventTime e,
                                              boolean playWhenReady, int reason) {
    }

    /**
     * Empty; the int state is ignored.
     */
    @UnstableApi
    public static void onDrmSessionAcquired(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            int state) {
    }

    /**
     * Empty counterpart of onAudioTrackInitialized; the config is not read.
     */
    @UnstableApi
    public static void onAudioTrackReleased(AnalyticsListener l, AnalyticsListener.EventTime e,
                                            AudioSink.AudioTrackConfig config) {
    }
}
