/*
 * Static metadata helpers taking a b_2 value: createDecoder and getPayload always return null and
 * writeMetadata does nothing, so callers must handle null.
 */
package app.util;

public final class MetadataUtil2 {
    public static com.maticoo.sdk.video.exo.M createDecoder(com.maticoo.sdk.video.exo.metadata.b_2 metadataDescription) {
        return null;
    }

    public static byte[] getPayload(com.maticoo.sdk.video.exo.metadata.b_2 metadataDescription) {
        return null;
    }

    public static void writeMetadata(com.maticoo.sdk.video.exo.metadata.b_2 metadataDescription, com.maticoo.sdk.video.exo.i0 output) {
    }
}
