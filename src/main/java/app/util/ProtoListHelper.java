/*
 * Returns a mutable copy of a protobuf IntList with the requested capacity, typed as ProtobufList.
 */
package app.util;

import com.google.protobuf.Internal;

public final class ProtoListHelper {

  public static Internal.ProtobufList copyListWithCapacity(
      Internal.IntList list, int capacity) {
    return (list).mutableCopyWithCapacity(capacity);
  }
}
