package com.common.apm.interfaces;

/**
 * A callback that works on the given value and returns nothing.
 */
public interface VoidReturnFunction<T> {

    void operate(T t);
}
