package app.util;

import com.google.android.exoplayer2.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

/**
 * Returns no stream keys for the given period.
 */
public final class StreamKeysHelper {

    public static List filterStreamKeys(MediaPeriod mediaPeriod, List streamKeys) {
        return Collections.emptyList();
    }
}
