package com.common.route.age;

/**
 * Receives the answer of the age gate: whether the user is old enough.
 */
public interface AgeOptionListener {
    void onResult(boolean isOldEnough);
}
