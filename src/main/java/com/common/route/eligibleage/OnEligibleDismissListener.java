package com.common.route.eligibleage;

/**
 * Told when the eligible-age alert is dismissed; handed to EligibleAgeProvider.showEligibleAgeAlert.
 */
public interface OnEligibleDismissListener {
}
