// Stand-in for the zMaticoo ads SDK: native ad options (only the element names are used).
package com.maticoo.sdk.ad.nativead;

/**
 * Native ad options; holds the names of the native ad elements.
 */
public class NativeAdOptions {

    /**
     * The parts of a native ad a caller can require.
     */
    public enum AdElement {
        TITLE,
        CALL_TO_ACTION,
        DESCRIBE
    }
}
