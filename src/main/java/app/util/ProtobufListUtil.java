package app.util;

import com.google.protobuf.Internal;

public final class ProtobufListUtil {

  /** Copies the list to a new mutable instance, with the given capacity. */
  public static Internal.ProtobufList copyWithCapacity(Internal.DoubleList list, int capacity) {
    // Capacity is forwarded without any range check here.
    return list.mutableCopyWithCapacity_2(capacity);
  }
}
