/*
 * PrefValue<String> built over the given preferences Future and named StorageFirebaseMessageToken;
 * its behaviour lives in PrefValue.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class FirebaseTokenStorage extends PrefValue<String> {


    public FirebaseTokenStorage(Future<SharedPreferences> preferencesFuture) {
        super(preferencesFuture, "StorageFirebaseMessageToken");
    }

}
