/*
 * Forwards a read into a byte array to the given MediaParser.InputReader, passing both int
 * arguments through unchanged.
 */
package app.util;

import android.media.MediaParser;

import java.io.IOException;

public final class InputReaders {
  public static int read(MediaParser.InputReader inputReader, byte[] bytes, int start, int end) throws IOException {
    return inputReader.read(bytes,start,end);
  }
}
