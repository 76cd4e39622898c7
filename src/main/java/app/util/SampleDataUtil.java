/*
 * Static pass-throughs that write sample data to a media3 TrackOutput without the caller naming
 * the sample data part.
 */
package app.util;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/**
 * Forwards to {@link TrackOutput#sampleData} with sample data part 0.
 */
public final class SampleDataUtil {
    /**
     * Returns what sampleData returns: the number of bytes read, or C.RESULT_END_OF_INPUT when the
     * input has ended and allowEndOfInput is true.
     */
    public static int readSampleData(TrackOutput output, DataReader input, int length, boolean allowEndOfInput) throws IOException {
        return output.sampleData(input, length, allowEndOfInput, 0);
    }

    public static void appendSampleData(TrackOutput output, ParsableByteArray data, int length) {
        output.sampleData(data, length, 0);
    }
}
