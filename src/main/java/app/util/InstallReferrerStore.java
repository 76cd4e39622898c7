package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * The install referrer recorded by the statistics sdk, stored as a string preference (null until
 * recorded).
 */
public class InstallReferrerStore extends PrefValue<String> {

    public InstallReferrerStore(Future<SharedPreferences> preferencesFuture) {
        super(preferencesFuture, "installReferrer");
    }
}
