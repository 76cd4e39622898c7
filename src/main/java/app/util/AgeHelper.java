/*
 * Sends age-gate calls to the AgeProvider that the ProviderRegistry singleton supplies, looking it
 * up again on every call. When no provider is registered, each method falls back without error:
 * showAge finishes the callback with "0" and false, getAgeValue returns "0", and a new option
 * listener is dropped.
 */
package app.util;

import android.app.Activity;

import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

public class AgeHelper {

    public static void showAge(Activity activity, String requester, ShowAgeCallBack callBack) {
        AgeProvider provider = ProviderRegistry.getInstance().getProvider(AgeProvider.class);
        if (provider != null) {
            provider.showAge(activity, requester, callBack);
        } else {
            if (callBack != null) {
                // Answering at once still gives the caller a completion when no provider can show
                // the dialog.
                callBack.ageFinish("0", false);
            }
        }
    }

    public static String getAgeValue() {
        AgeProvider provider = ProviderRegistry.getInstance().getProvider(AgeProvider.class);
        if (provider != null) {
            return provider.getAgeValue();
        } else {
            // Matches the "0" that the showAge fallback reports.
            return "0";
        }
    }

    public static void setAgeOptionListener(AgeOptionListener listener) {
        AgeProvider provider = ProviderRegistry.getInstance().getProvider(AgeProvider.class);
        if (provider != null) {
            provider.setAgeOptionListener(listener);
        }
    }

}
