package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.startCertification for the real-name certification result.
 */
public interface CertificationDelegate {
}
