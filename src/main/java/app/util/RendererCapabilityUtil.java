package app.util;

import android.annotation.SuppressLint;

import com.google.android.exoplayer2.RendererCapabilities;

/** Utility class for masking and combining renderer capability bits. */
public final class RendererCapabilityUtil {

    /** Returns {@code capabilities} masked with 0x7. */
    @SuppressLint("WrongConstant")
    public static int extractFormatSupport(int capabilities) {
        // The masks keep bit positions and do not shift. For capabilities 0xB4 (180) the results
        // are: format 4, adaptive 0x10, decode 0x20, hardware 0, decoder 0x80.
        return (capabilities & 7);
    }

    /** Returns {@code capabilities} masked with 0x18. */
    @SuppressLint("WrongConstant")
    public static int extractAdaptiveSupport(int capabilities) {
        return (capabilities & 0x18);
    }

    /** Returns {@code capabilities} masked with 0x20. */
    @SuppressLint("WrongConstant")
    public static int extractDecodeSupport(int capabilities) {
        return (capabilities & 0x20);
    }

    /** Returns {@code capabilities} masked with 0x40. */
    @SuppressLint("WrongConstant")
    public static int extractHardwareFlag(int capabilities) {
        return (capabilities & 0x40);
    }

    /** Returns {@code capabilities} masked with 0x180. */
    @SuppressLint("WrongConstant")
    public static int extractDecoderFlag(int capabilities) {
        return (capabilities & 0x180);
    }

    /**
     * Builds a capabilities value from a format support value alone.
     *
     * @param formatSupport The format support value.
     * @return The combined bitfield.
     */
    public static int buildCapabilities(int formatSupport) {
        // Example: buildCapabilities(4) gives 4 | 128 = 132.
        return buildCapabilityFlags(formatSupport, 0, 0);
    }

    /**
     * Builds a capabilities value, adding the decoder support bit 128.
     *
     * @param formatSupport The format support value.
     * @param adaptiveSupport The adaptive support value.
     * @param tunnelingSupport The tunneling support value.
     * @return The combined bitfield.
     */
    public static int buildCapabilityFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
        // Example: buildCapabilityFlags(4, 0x10, 0x20) gives 0xB4, which is 180.
        return combineCapabilityFlags(formatSupport, adaptiveSupport, tunnelingSupport, 0, 128);
    }

    @SuppressLint("WrongConstant")
    public static int combineCapabilityFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport, int decoderSupport) {
        // A plain OR with no validation. Overlapping inputs merge silently, and bits outside each
        // field's mask are kept.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport | decoderSupport;
    }

    public static void notifyCapabilities(RendererCapabilities target) {
    }

    public static void registerCapabilitiesListener(RendererCapabilities target, RendererCapabilities.Listener listener) {
    }
}
