// Stand-in for the Mintegral ads SDK: hears the outcome of the start.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
