/*
 * Writes sample bytes into a TrackOutput, marking every write as the main sample-data part. The
 * reader variant returns the count from sampleData and passes its IOException on to the caller.
 */
package app.util;

import io.bidmachine.media3.common.DataReader;
import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.extractor.TrackOutput;

import java.io.IOException;

public final class SampleDataWriter {

    public static int readSampleData(
            TrackOutput target, DataReader input, int length, boolean allowEndOfInput)
            throws IOException {
        return target.sampleData(
                input, length, allowEndOfInput, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

    public static void writeSampleData(TrackOutput target, ParsableByteArray source, int length) {
        target.sampleData(source, length, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

}
