package com.common.route.privacy;

/**
 * Called once the UMP consent flow has finished.
 */
public interface UmpResultListener {
    void onResult();
}
