package app.util;

import android.content.Context;

import com.common.route.certification.CertificationResultCallback;
import com.common.route.certification.CertificationProvider;

/**
 * Real-name certification checks, run by CertificationProvider. Without a provider the callback
 * is answered at once as not certified (false, false).
 */
public class CertificationHelper {

    public static void checkCertification(Context context, boolean isSpecialArea, CertificationResultCallback callback) {
        CertificationProvider provider = ProviderRegistry.getInstance().getProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheckForResult(context, isSpecialArea, callback);
        } else if (callback != null) {
            callback.onResult(false, false);
        }
    }

    /**
     * The game's explicit certification request; the same check as checkCertification.
     */
    public static void startCertification(Context context, boolean isSpecialArea, CertificationResultCallback callback) {
        checkCertification(context, isSpecialArea, callback);
    }
}
