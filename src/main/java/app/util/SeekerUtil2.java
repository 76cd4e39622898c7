/*
 * Holds one static method, resetSeeker, which ignores its TimestampSeeker argument and does
 * nothing.
 */
package app.util;

import androidx.media3.extractor.BinarySearchSeeker;

/** Utility methods for seekers. */
public final class SeekerUtil2 {

    public static void resetSeeker(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
    }
}
