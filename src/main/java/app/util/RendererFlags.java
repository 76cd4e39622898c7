package app.util;

import android.annotation.SuppressLint;

import io.bidmachine.media3.exoplayer.RendererCapabilities;

/**
 * Helpers for packing and masking renderer capability flags.
 */
public final class RendererFlags {
    public static void attachCapabilities(RendererCapabilities rendererCapabilities) {
    }

    /**
     * True when the low three bits equal 4, or equal 3 with someBoolean set. For example, 0x84
     * gives 4 and so true.
     */
    public static boolean isSupportedFormat(final int primarySupport, final boolean someBoolean) {
        final int formatSupport = getFormatSupport(primarySupport);
        final boolean condition1 = formatSupport == 4;

        final int formatSupportAbsolute = 3;


        return condition1 || ((someBoolean) && (formatSupport == formatSupportAbsolute));
    }



    public static void attachCapabilitiesListener(final RendererCapabilities capabilities, final RendererCapabilities.Listener listener) {
    }

    public static int combineFlagsWithTail(int supportIndex, int goalValue, int responseValue, int multiflag){
        // The fourth slot is fixed at 0 and the fifth at 128 (0x80).
        return combineFlags(supportIndex, goalValue, responseValue, 0, 128, multiflag);
    }


    @SuppressLint("WrongConstant")
    public static int getFormatSupport(int value) {
        // Keeps the low three bits, so 0x8C & 7 = 4.
        return value & 7;
    }


    @SuppressLint("WrongConstant")
    public static int getAdaptiveFlags(int value) {
        // 0x18 selects bits 3 and 4.
        return value & 0x18;
    }

    @SuppressLint("WrongConstant")
    public static int getTunnelingFlags(int value) {
        return value & 0x20;
    }

    @SuppressLint("WrongConstant"
    )
    public static int getDecoderFlags(int value) {
        // 0x180 selects bits 7 and 8.
        return value & 0x180;
    }

    public static int combinePartialFlags(int primarySupport, int adaptiveSupport, int tunnelSupport, int secondLastFlag,
                                          int lastFlag) {
        return combineFlags(primarySupport, adaptiveSupport, tunnelSupport, secondLastFlag, lastFlag, 0);
    }

    public static int withDefaultFlags(int adaptiveFlag) {
        // For example, withDefaultFlags(4) = 4 | 128 = 132.
        return combineFlagsWithTail(adaptiveFlag, 0, 0, 0);
    }

    public static int combineBaseFlags(int primarySupport, int adaptiveSupport, int tunnelSupport) {
        return combineFlags(primarySupport, adaptiveSupport, tunnelSupport, 0, 128, 0);
    }

    @SuppressLint("WrongConstant")
    public static int getHighFlags(int value) { // a static helper method for getting flags
        // 0xE00 selects bits 9 to 11.
        return value & 0xe00;
    }

    @SuppressLint("WrongConstant")
    public static int getSampleFlags(int value) { // a static helper method for getting flags
        return value & 0x40;
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int highFlags, int primarySupport, int tunnelSupport, int decoderSupport,
                                    int lastFlag, int tailFlag) {
        // A plain bitwise OR with no shifting or checks, so overlapping bits from different
        // arguments merge. Argument names don't limit which bits each one may hold.
        return highFlags | primarySupport | tunnelSupport | decoderSupport | lastFlag | tailFlag;
    }

}
