/*
 * Packs and unpacks bit fields of an int capability word. Each get method masks out one field, and
 * the combine methods OR fields together, some adding a fixed 128. The release and listener
 * setters do nothing. The masks cover disjoint bits, so combining and then masking returns each
 * field unchanged as long as every input stays inside its own mask.
 */
package app.util;

import android.annotation.SuppressLint;

import androidx.media3.exoplayer.RendererCapabilities;

@SuppressLint("WrongConstant")
public final class RendererCapabilityFlags {

    public static void releaseCapabilities(RendererCapabilities rendererCapabilities) {
    }

    public static void setCapabilitiesListener(RendererCapabilities rendererCapabilities, RendererCapabilities.Listener listener) {
    }

    public static int getHardwareSupportMask(int i) {
        return i & 0xe00;
    }

    public static int getHardwareAccelerationFlag(int i) {
        return i & 0x40;
    }

    public static int getDecoderFlags(int i) {
        return i & 0x180;
    }

    public static int getAdaptiveSupportMask(int i) {
        return i & 0x18;
    }

    public static int getFormatSupport(int i) {
        return i & 7;
    }

    public static int getTunnelingSupportFlag(int i) {
        return i & 0x20;
    }

    public static int combineFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport, int decoderSupport, int accelerationSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport | decoderSupport | accelerationSupport;
    }

    public static int combineFormatSupport(int adaptiveSupport, int formatSupport, int hardwareAccelerationSupport) {
        // The argument names do not follow combineFlags' parameter order, but OR ignores order.
        // The result is the three inputs ORed with 128, and 128 falls inside the 0x180 field that
        // getDecoderFlags reads.
        return combineFlags(adaptiveSupport, formatSupport, hardwareAccelerationSupport, 0,
                128, 0);
    }

    public static int combineFlagsWithoutTunneling(int adaptiveSupport, int formatSupport, int hardwareAccelerationSupport,
                                                   int decoderSupport, int accelerationSupport) {
        return combineFlags(adaptiveSupport, formatSupport, hardwareAccelerationSupport, decoderSupport, accelerationSupport, 0);
    }

    public static int combineFlagsWithTunnel(int adaptiveSupport, int formatSupport, int hardwareAccelerationSupport,
                                             int acceleration) {
        return combineFlags(adaptiveSupport, formatSupport, hardwareAccelerationSupport, 0,
                128, acceleration);
    }

    /**
     * Example: createFormatFlags(4) gives 4 | 128 = 132, and getFormatSupport(132) reads back 4.
     */
    public static int createFormatFlags(int formatSupport) {
        return combineFlagsWithTunnel(formatSupport, 0, 0, 0);
    }

    public static boolean isFormatHandled(int formatSupport, boolean decoderSupport) {
        int format = getFormatSupport(formatSupport);
        // Low three bits equal to 4 count as handled in every case. Equal to 3, they count only
        // when decoderSupport is true. Any other value is rejected.
        return format == 4 || (decoderSupport && format == 3);
    }

}
