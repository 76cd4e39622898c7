/*
 * setMinRetryDelay returns without effect; the policy and the delay are ignored.
 */
package app.util;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class LoadPolicyUtil {

    public static void setMinRetryDelay(LoadErrorHandlingPolicy policy, long minRetryDelay) {
        // NO-OP
    }

}
