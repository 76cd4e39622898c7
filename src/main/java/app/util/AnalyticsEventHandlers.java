/*
 * Static methods, each named for a player analytics event, take an AnalyticsListener followed by
 * that event's own parameters. Every body is empty, so each call returns at once without reading
 * its arguments or touching any state. No state is shared and no call order matters.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

/**
 * 视频播放监控数据
 */
public final class AnalyticsEventHandlers {
    /**
     * The decoder counters are received but none of their fields are read.
     */
    public static void onDecoderDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    /**
     * The load time, byte count and bitrate estimate are all dropped, and nothing is kept for
     * later calls.
     */
    public static void onBandwidthEstimate(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int loadTimeMs, long bytesLoaded, long bitrateEstimate) {
    }

    public static void onSeekStarted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long positionMs) {
    }

    /**
     * The IOException is neither rethrown nor logged, so a load failure passed here leaves no
     * trace; the wasCanceled flag is ignored too.
     */
    public static void onLoadError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void onVideoInputFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void onAudioInputFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    @Deprecated
    public static void onDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String decoderName, long durationMs) {
    }

    public static void onPlaybackSuppressed(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    @Deprecated
    public static void onAudioDecoderInputFormat(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void onLoadingChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }

    public static void onMediaMetadataChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    public static void onPlaylistMetadataChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    /**
     * mediaItem may be null, and that is harmless because the body never dereferences it.
     */
    public static void onMediaItemTransition(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {
    }

    /**
     * The VideoSize is not read, so no width or height is recorded.
     */
    public static void onVideoSizeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
    }

    @Deprecated
    public static void onPlayerStateChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    public static void onPlayWhenReadyChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int reason, boolean playWhenReady) {
    }

    @Deprecated
    public static void onTimelineRefreshed(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Neither position object nor the reason code is read, so null positions would not fail here.
     */
    public static void onPositionDiscontinuity(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    public static void onSurfaceSizeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }

    @Deprecated
    public static void onVideoDecoderInputFormat(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    /**
     * Dropped-frame counts are not added up anywhere; a caller that wants a total must keep its
     * own.
     */
    public static void onDroppedVideoFrames(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    @Deprecated
    public static void onVideoPixelAspectRatio(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int width, int height, int rotationDegrees, float pixelRatio) {
    }

    public static void onMetadata(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }

    /**
     * Takes only the event time, with no playing flag, and ignores that as well.
     */
    public static void onIsPlayingChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Same parameters as onPlayWhenReadyChanged in the opposite order; both discard them.
     */
    public static void onPlayWhenReadyChangedReason(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
    }

    public static void onLoadStarted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    /**
     * The CueGroup is not inspected, so no subtitle text is handled here.
     */
    public static void onCues(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
    }

    @Deprecated
    public static void onRepeatMode(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int repeatMode) {
    }

    public static void onDroppedFramesCount(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long offsetUs, int frameCount) {
    }

    public static void onSkipSilenceChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {

    }

    /**
     * The exception is swallowed: it is not rethrown, logged or stored.
     */
    public static void onAudioSinkError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {

    }

    public static void onShuffleModeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
    }

    public static void onSeekBack(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long incrementMs) {
    }

    /**
     * Takes a Player and an Events set instead of an EventTime; neither is queried.
     */
    public static void onEvents(AnalyticsListener analyticsListener, Player player, AnalyticsListener.Events events) {
    }

    public static void onPlayerError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, @Nullable PlaybackException playbackException) {
    }

    public static void onDeviceVolumeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int volume) {
    }

    public static void onLoadCompleted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void onDeviceVolume(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int volume) {
    }

    public static void onAudioDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long durationMs) {
    }

    public static void onVideoDecoderReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }

    public static void onDrmSessionReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    public static void onLoadCanceled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void onPlaybackStateChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void onSkipSilenceEnabledChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean enabled) {
    }

    public static void onAudioDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void onLoopingChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean looping) {
    }

    public static void onAvailableCommandsChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Player.Commands commands) {
    }

    /**
     * As with the other error hooks, the codec exception is dropped without being reported.
     */
    public static void onVideoCodecError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {
    }

    @Deprecated
    public static void onSurfaceRendered(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
    }

    public static void onAudioPositionAdvancing(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long timeMs) {
    }

    public static void onVideoDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void onUpstreamDiscarded(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    /**
     * The DRM session error is discarded, so callers get no signal that it happened.
     */
    public static void onDrmSessionError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {
    }

    public static void onDownstreamFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    /**
     * Takes a raw List, so any element type compiles without a check; the list is never read.
     */
    @Deprecated
    public static void onCueList(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, List cues) {

    }

    /**
     * The state argument is accepted whatever its value and ignored.
     */
    public static void onDrmSessionAcquired(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void onPlayerErrorChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
    }

    /**
     * The float volume is not range-checked or stored.
     */
    public static void onVolumeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, float volume) {
    }

    public static void onVideoEnabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void onDeviceInfoChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
    }

    @Deprecated
    public static void onVideoDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String decoderName, long durationMs) {
    }

    @Deprecated
    public static void onSkipSilence(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean enabled) {
    }

    public static void onTracksChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Tracks tracks) {
    }

    public static void onAudioAttributesChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
    }

    /**
     * output is typed Object, so any kind of surface or view can be passed; it is never inspected.
     */
    public static void onRenderedFirstFrame(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
    }

    public static void onPlaybackSuppressionReasonChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int reason) {
    }

    public static void onAudioSessionIdChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int audioSessionId) {

    }

    /**
     * Takes nothing beyond the event time, which is also unused.
     */
    public static void onDrmKeysLoaded(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {

    }

    /**
     * Another error hook that swallows its exception without rethrowing it.
     */
    public static void onDrmSessionManagerError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exception) {

    }

    public static void onVideoInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long durationMs) {
    }

    public static void onDecoderReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String decoderName) {

    }

    public static void onPlaybackParametersChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {

    }

    public static void onSeekForwardIncrementChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long incrementMs) {
    }

    /**
     * The TrackSelectionParameters are not read, so track choices are not recorded.
     */
    public static void onTrackSelectionParametersChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
    }

    /**
     * Buffer size and timing values are dropped unchecked, so zero or negative values pass through
     * without effect.
     */
    public static void onAudioUnderrun(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }


}
