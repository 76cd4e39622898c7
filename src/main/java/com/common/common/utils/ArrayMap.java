package com.common.common.utils;

/**
 * A Map kept in arrays, for small maps: androidx.collection.ArrayMap under this package's name.
 */
public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
