/*
 * Declares a start and stop pair for services whose owner controls their lifetime.
 */
package com.moloco.sdk.internal.services;

public interface ServiceLifecycle {

    void start();

    void stop();

}
