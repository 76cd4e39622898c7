/*
 * applyRetryDelay takes a policy and a delay but changes neither.
 */
package app.util;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/**
 * LoadError policy helper.
 */
public final class LoadPolicies {
    public static void applyRetryDelay(LoadErrorHandlingPolicy policy, long delayMs) {
    }
}
