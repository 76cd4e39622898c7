package app.util;

import io.bidmachine.media3.common.audio.AudioProcessor;

/**
 * The duration passes through unchanged, whatever the processor is, including null.
 */
public final class AudioProcessorDefaults {

    // Returns the input duration unchanged
    public static long getDurationAfterProcessing(AudioProcessor processor, long durationUs) {
        return durationUs;
    }
}
