/*
 * setRetryDelay has an empty body, so the policy and the delay stay as they are.
 */
package app.util;

import io.bidmachine.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorPolicyUtils {
    public static void setRetryDelay(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long j) {
    }
}
