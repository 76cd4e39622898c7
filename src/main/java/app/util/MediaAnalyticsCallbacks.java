/*
 * Gathers static methods named after media3 AnalyticsListener events, each taking a listener first
 * and then that event's data. Every body is empty, so a call reads no argument, changes no state
 * and returns at once. The class has no fields and no method calls another, so calls may come in
 * any order, repeated or unpaired, and none depends on an earlier one. All of them carry
 * @UnstableApi.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.util.List;

public final class MediaAnalyticsCallbacks {


	/**
	 * Deprecated, with exactly the same parameters as onPlayWhenReadyChangedWithReason. Both
	 * bodies are empty, so moving a caller from this one to the other changes nothing at run time.
	 */
	@Deprecated
	@UnstableApi
	public static void onPlayWhenReadyChanged(AnalyticsListener au, AnalyticsListener.EventTime t, boolean b, int i) {
	}

	/**
	 * The Player.Commands value is not stored or forwarded, so any reaction to a change in
	 * available commands has to happen in the caller.
	 */
	@UnstableApi
	public static void onAvailableCommandsChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Player.Commands commands) {
	}

	/**
	 * The int is not range-checked or kept, so any value, including an out-of-range one, is
	 * accepted with no effect and no exception.
	 */
	@UnstableApi
	public static void onPlaybackStateChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	@UnstableApi
	public static void onPlayWhenReadyChangedWithReason(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z, int i) {
	}

	@UnstableApi
	public static void onPlaybackSuppressionReasonChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	/**
	 * Receives the boolean alone, with no earlier value kept to compare against, so repeated true
	 * or false calls are accepted alike.
	 */
	@UnstableApi
	public static void onIsPlayingChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z) {
	}

	@UnstableApi
	public static void onTimelineChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	@UnstableApi
	public static void onMediaItemTransition(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int i) {
	}

	@UnstableApi
	public static void onTracksChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Tracks tracks) {
	}

	/**
	 * Deprecated; it lacks the int that onDrmSessionAcquiredWithState takes, and like that method
	 * it returns without doing anything.
	 */
	@Deprecated
	@UnstableApi
	public static void onDrmSessionAcquired(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	@UnstableApi
	public static void onDrmSessionAcquiredWithState(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	@UnstableApi
	public static void onDrmKeysRestored(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	/**
	 * Carries nothing beyond the listener and event time, like its DRM neighbours. Because nothing
	 * is tracked, a removal needs no earlier restore or acquire.
	 */
	@UnstableApi
	public static void onDrmKeysRemoved(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	@UnstableApi
	public static void onDrmSessionReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	/**
	 * Receives a PlaybackException, while onPlayerErrorChanged also accepts null. Neither one
	 * logs, throws or rethrows, so errors sent here leave no trace.
	 */
	@UnstableApi
	public static void onPlayerError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
	}

	@UnstableApi
	public static void onPlayerErrorChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, @Nullable PlaybackException playbackException) {
	}

	@UnstableApi
	public static void onLoadingChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z) {
	}

	@UnstableApi
	public static void onAudioAttributesChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
	}

	@UnstableApi
	public static void onSkipSilenceEnabledChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z) {
	}

	/**
	 * The float is not clamped or checked, so NaN or negative values are accepted with no effect.
	 */
	@UnstableApi
	public static void onVolumeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, float f) {
	}

	@Deprecated
	@UnstableApi
	public static void onAudioSessionIdChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	@UnstableApi
	public static void onAudioCodecError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exc) {
	}

	/**
	 * Deprecated; takes one long where onAudioDecoderInitializedWithDuration takes two, and both
	 * drop the decoder name and the timings.
	 */
	@Deprecated
	@UnstableApi
	public static void onAudioDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str, long j) {
	}

	@UnstableApi
	public static void onAudioDecoderInitializedWithDuration(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {
	}

	@UnstableApi
	public static void onAudioEnabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
	}

	@UnstableApi
	public static void onAudioDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
	}

	@UnstableApi
	public static void onAudioInputFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
	}

	@UnstableApi
	public static void onAudioPositionAdvancing(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j) {
	}

	/**
	 * The int and the two longs are never read, so negative or extreme values cannot overflow or
	 * fail here.
	 */
	@UnstableApi
	public static void onAudioUnderrun(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
	}

	/**
	 * Initialization and onAudioTrackReleased keep no open state between them, so an unmatched or
	 * repeated call leaves nothing to clean up.
	 */
	@UnstableApi
	public static void onAudioTrackInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
	}

	@UnstableApi
	public static void onAudioTrackReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
	}

	@UnstableApi
	public static void onAudioSinkError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exc) {
	}

	@UnstableApi
	public static void onAudioDecoderReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str) {
	}

	/**
	 * DecoderCounters are neither read nor kept, here or in onVideoDisabled, so a caller that
	 * wants the counts must hold the object itself.
	 */
	@UnstableApi
	public static void onVideoEnabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
	}

	/**
	 * Deprecated one-long form of onVideoDecoderInitializedWithDuration; both are empty.
	 */
	@Deprecated
	@UnstableApi
	public static void onVideoDecoderInitialized(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str, long j) {
	}

	@UnstableApi
	public static void onVideoDecoderInitializedWithDuration(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {
	}

	@UnstableApi
	public static void onVideoInputFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
	}

	@UnstableApi
	public static void onVideoCodecError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exc) {
	}

	@UnstableApi
	public static void onRendererReady(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	@UnstableApi
	public static void onVideoFrameRendered(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
	}

	/**
	 * obj is typed as Object and is never cast or inspected, so any object, or null, is accepted.
	 */
	@UnstableApi
	public static void onRenderedFirstFrame(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Object obj, long j) {
	}

	@UnstableApi
	public static void onDroppedVideoFrames(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, long j) {
	}

	@UnstableApi
	public static void onPlaybackParametersChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
	}

	@UnstableApi
	public static void onSeekStarted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	/**
	 * The long is not validated, so zero or negative values are accepted like any other, as in the
	 * seek-forward and max-seek methods below.
	 */
	@UnstableApi
	public static void onSeekBackIncrementChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j) {
	}

	@UnstableApi
	public static void onSeekForwardIncrementChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j) {
	}

	@UnstableApi
	public static void onMaxSeekToPreviousPositionChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j) {
	}

	/**
	 * Keeps nothing to release, so it may be called more than once, or before any other event.
	 */
	@UnstableApi
	public static void onPlayerReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	/**
	 * Unlike the other methods, this one takes a Player instead of an EventTime. The player is not
	 * queried, so the call reads no player state.
	 */
	@UnstableApi
	public static void onEvents(AnalyticsListener analyticsListener, Player player, AnalyticsListener.Events events) {
	}

	@UnstableApi
	public static void onMetadata(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
	}

	@UnstableApi
	public static void onCues(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
	}

	/**
	 * Deprecated; takes a raw, untyped List where onCues takes a CueGroup, and the list's elements
	 * are never read.
	 */
	@Deprecated
	@UnstableApi
	public static void onCueList(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, List list) {
	}

	@UnstableApi
	public static void onRepeatModeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i) {
	}

	@UnstableApi
	public static void onShuffleModeEnabledChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z) {
	}

	/**
	 * Deprecated, with the same parameters as onShuffleModeEnabledChanged; both ignore the flag.
	 */
	@Deprecated
	@UnstableApi
	public static void onShuffleModeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, boolean z) {
	}

	/**
	 * The load-started, completed, canceled and error methods keep no per-load record, so a
	 * completion without a matching start is accepted the same way.
	 */
	@UnstableApi
	public static void onLoadStarted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
	}

	@UnstableApi
	public static void onLoadCompleted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
	}

	@UnstableApi
	public static void onLoadCanceled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
	}

	/**
	 * Adds an IOException and a boolean to the usual load arguments. The exception is not thrown
	 * or logged, and the boolean changes nothing.
	 */
	@UnstableApi
	public static void onLoadError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
	}

	@UnstableApi
	public static void onDownstreamFormatChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
	}

	@UnstableApi
	public static void onUpstreamDiscarded(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
	}

	@Deprecated
	@UnstableApi
	public static void onReadingStarted(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime) {
	}

	@UnstableApi
	public static void onVideoSizeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
	}

	/**
	 * Deprecated; takes three ints and a float where onVideoSizeChanged takes one VideoSize, and
	 * both discard their values.
	 */
	@Deprecated
	@UnstableApi
	public static void onVideoDimensionsChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, int i2, int i3, float f) {
	}

	@UnstableApi
	public static void onSurfaceSizeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, int i2) {
	}

	@UnstableApi
	public static void onDrmSessionManagerError(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Exception exc) {
	}

	@UnstableApi
	public static void onVideoDisabled(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
	}

	@UnstableApi
	public static void onVideoFrameProcessingOffset(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, long j, int i) {
	}

	@UnstableApi
	public static void onVideoDecoderReleased(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, String str) {
	}

	@UnstableApi
	public static void onDeviceInfoChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
	}

	/**
	 * The int and the boolean are not checked against each other, so any combination is accepted.
	 */
	@UnstableApi
	public static void onDeviceVolumeChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, int i, boolean z) {
	}

	@UnstableApi
	public static void onMediaMetadataChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
	}

	@UnstableApi
	public static void onPlaylistMetadataChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
	}

	@UnstableApi
	public static void onTrackSelectionParametersChanged(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
	}

	/**
	 * oldPosition and newPosition are never compared, so equal positions are accepted just like
	 * different ones.
	 */
	@UnstableApi
	public static void onPositionDiscontinuity(AnalyticsListener analyticsListener, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
	}
}
