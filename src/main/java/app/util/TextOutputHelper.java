/*
 * bindOutput is deprecated and ignores both the output and the list.
 */
package app.util;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class TextOutputHelper {
    @Deprecated
    public static void bindOutput(TextOutput textOutput, List list) {
    }
}
