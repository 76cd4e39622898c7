// Stand-in for the Moloco SDK (public API): the outcome of the SDK's start.
package com.moloco.sdk.publisher;

/**
 * Hears whether the SDK started.
 */
public interface MolocoInitializationListener {
    void onMolocoInitializationStatus(MolocoInitStatus initStatus);
}
