/*
 * Holds a deprecated cue helper whose body ignores its arguments entirely.
 */
package app.util;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class DeprecatedTextOutputs {
    @Deprecated
    public static void emitCues(TextOutput output, List cues) {
    }
}
