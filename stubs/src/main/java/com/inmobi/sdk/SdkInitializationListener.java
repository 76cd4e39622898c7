// Stand-in for the InMobi ads SDK: hears the outcome of the start.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** error is null when the start succeeded. */
    void onInitializationComplete(Error error);
}
