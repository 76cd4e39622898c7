package com.common.common.managers;

/**
 * Result of a privacy dialog or confirm page: code 0 means the user declined, any other code
 * that the step is done; msg describes it.
 */
public interface PrivacyDelegate {
    void onComplete(int code, String msg);
}
