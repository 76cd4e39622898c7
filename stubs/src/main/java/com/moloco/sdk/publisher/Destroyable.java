// Stand-in for the Moloco SDK (public API): an ad that can be released.
package com.moloco.sdk.publisher;

/**
 * An ad whose resources can be released.
 */
public interface Destroyable {
    void destroy();
}
