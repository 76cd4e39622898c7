/*
 * Declares a sink for a single long value and one for an interval given by two long bounds.
 */
package com.moloco.sdk.internal.services.analytics;

public interface AnalyticsSink {

    void recordValue(long value);

    void recordInterval(long from, long to);

}
