/*
 * Static helper that returns list.mutableCopyWithCapacity_2(capacity) as a ProtobufList; a null
 * list throws NullPointerException.
 */
package app.util;

import com.google.protobuf.Internal;

public final class ProtoBooleanListUtils {
    public static Internal.ProtobufList copyBooleanList(Internal.BooleanList list , int capacity) {
        return list.mutableCopyWithCapacity_2(capacity);
    }
}
