// Stand-in for the Bigo ads SDK: the SDK entry point (start-up, consent).
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

import sg.bigo.ads.api.AdConfig;

/**
 * Starts the SDK: with an app id it reports initialized, posted on the main looper; without one it
 * never does (the SDK has no failure callback). The user's consents are kept per option.
 */
public class BigoAdSdk {
    private static final Map<ConsentOptions, Boolean> consents = new EnumMap<>(ConsentOptions.class);

    private BigoAdSdk() {
    }

    public static String getSDKVersionName() {
        return "5.1.0";
    }

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        if (config == null || TextUtils.isEmpty(config.getAppId()) || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static synchronized void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        consents.put(option, consent);
    }

    public interface InitListener {
        void onInitialized();
    }
}
