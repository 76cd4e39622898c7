/*
 * Wraps ExoPlayer TrackOutput.sampleData, passing 0 as the final sample-data-part argument in both
 * overloads.
 */
package app.util;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class TrackOutputHelper {

  /**
   * Returns the value sampleData reports for the read, and lets its IOException reach the caller.
   */
  public static int readSampleData(
      TrackOutput output, DataReader dataReader, int p1, boolean p2) throws IOException {
    return output.sampleData(dataReader, p1, p2, 0);
  }

  public static void writeSampleData(TrackOutput output, ParsableByteArray data, int length) {
    output.sampleData(data, length, 0);
  }
}
