package com.common.route.certification;

/**
 * Receives the result of a real-name certification check and whether a cancel option was visible.
 */
public interface CertificationResultCallback {
    void onResult(boolean isSuccess, boolean cancelVisible);
}
