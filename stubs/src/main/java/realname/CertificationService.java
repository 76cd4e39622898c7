// Stand-in for the real-name certification service (no such service is here): it keeps whether this
// device's user has certified and answers a check from that. A user certifies in the service's own
// form, which this stand-in has not, so a user who never certified is answered "not certified".
package realname;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks the user's real-name certification; the callback hears on the main looper.
 */
public final class CertificationService {

    private static final String STATE = "realname_certification";
    private static final String KEY_CERTIFIED = "certified";

    public interface Callback {
        void onResult(boolean certified);
    }

    private CertificationService() {
    }

    public static void check(Context context, final Callback callback) {
        final boolean certified = context.getSharedPreferences(STATE, Context.MODE_PRIVATE).getBoolean(KEY_CERTIFIED, false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(certified);
            }
        });
    }
}
