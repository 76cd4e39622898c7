/*
 * Keeps one process-wide holder, created lazily under a double-checked lock, which caches the
 * identifier from GaidHelper.getGaid().
 */
package app.util;

import android.text.TextUtils;

public class IdHolder {

    private static volatile IdHolder instance;

    private String value;

    private IdHolder() {
    }


    public static IdHolder getInstance() {
        if (instance == null) {
            synchronized (IdHolder.class) {
                if (instance == null) {
                    instance = new IdHolder();
                }
            }
        }
        return instance;
    }

    public String getValue() {
        // A null or empty result is not kept, so the next call asks GaidHelper again.
        if (TextUtils.isEmpty(value)) {
            value = GaidHelper.getGaid();
        }
        return value;
    }
}
