/*
 * Provides one static entry point per audio renderer event, each taking a Media3
 * AudioRendererEventListener plus that event's data. Every method body is empty, so a call returns
 * at once and the listener is never invoked. Callers can therefore route events through these
 * methods with no effect on playback or listener state, whatever arguments they pass.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioRendererEventNotifier {

  public static void notifyAudioEnabled(final AudioRendererEventListener listener, DecoderCounters decoderCounters) {
  }

  public static void notifyAudioSinkError(
      final AudioRendererEventListener listener, Exception audioSinkError) {
  }

  public static void notifyAudioDisabled(final AudioRendererEventListener listener, DecoderCounters decoderCounters) {
  }

  public static void notifyAudioCodecError(final AudioRendererEventListener listener, Exception error) {
  }

  public static void notifyAudioTrackInitialized(
      final AudioRendererEventListener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
  }

  public static void notifySkipSilenceChanged(final AudioRendererEventListener listener, boolean skipSilenceEnabled) {
  }

  public static void notifyPositionAdvancing(AudioRendererEventListener listener, long playoutStartSystemTimeMs) {
  }

  public static void notifyDecoderReleased(final AudioRendererEventListener listener, String decoderName) {
  }

  public static void notifyAudioTrackReleased(
      final AudioRendererEventListener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
  }

  public static void notifyDecoderInitialized(
      final AudioRendererEventListener listener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {
  }

  /**
   * The reuse evaluation is marked nullable, so callers may pass null here; the empty body ignores
   * it either way.
   */
  public static void notifyInputFormatChanged(
      final AudioRendererEventListener listener, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  /**
   * The underrun figures (buffer size in bytes and milliseconds, time since last feed) are
   * accepted but not used.
   */
  public static void notifyUnderrun(
      final AudioRendererEventListener listener,
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs) {
  }
}
