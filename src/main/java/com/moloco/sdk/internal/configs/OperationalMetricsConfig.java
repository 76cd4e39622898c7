/*
 * Holds one shared metrics configuration, built once when the class loads from an endpoint address
 * and a numeric setting; the getter always returns that same instance.
 */
package com.moloco.sdk.internal.configs;

import org.jetbrains.annotations.NotNull;

public final class OperationalMetricsConfig {

    @NotNull
    public static final MetricsConfig metricsConfig = new MetricsConfig(
            "https://metrics-us.adsdk.example/v1/sdk/send/metrics/operational",
            600
    );

    @NotNull
    public static final MetricsConfig getMetricsConfig() {
        return metricsConfig;
    }

}
