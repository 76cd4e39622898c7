// Stand-in for the Moloco SDK (public API): the two outcomes of the SDK's start.
package com.moloco.sdk.publisher;

/**
 * Started or not.
 */
public enum Initialization {
    SUCCESS,
    FAILURE
}
