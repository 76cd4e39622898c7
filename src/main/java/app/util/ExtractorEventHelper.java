package app.util;

/**
 * No-op callback for an extractor.
 */
public final class ExtractorEventHelper {

    /**
     * Ignores the extractor argument; the call has no effect.
     */
    public static void onExtractorReady(com.maticoo.sdk.video.exo.extractor.f extractor) {
        // Do nothing
    }

}
