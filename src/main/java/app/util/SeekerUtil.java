/*
 * prepareSeeker accepts a BinarySearchSeeker.TimestampSeeker and does nothing with it.
 */
package app.util;

import io.bidmachine.media3.extractor.BinarySearchSeeker;

public final class SeekerUtil {

    public static void prepareSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
    }

}
