/*
 * Delegates copying a protobuf LongList to its mutableCopyWithCapacity_2 method, passing the
 * capacity argument unchanged.
 */
package app.util;

import com.google.protobuf.Internal;

public final class ProtobufListCopier {

    public static Internal.ProtobufList copyLongList(
            Internal.LongList source, int extraCapacity) {
        return source.mutableCopyWithCapacity_2(extraCapacity);
    }
}
