/*
 * Lazily creates one shared instance, locking on every getInstance call, and reports a fixed
 * version.
 */
package app.util;

public class VersionInfoProvider {
    private static final Object lock = new Object();
    private static VersionInfoProvider instance;

    public static VersionInfoProvider getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new VersionInfoProvider();
            }
        }
        return instance;
    }

    public VersionInfo2 getVersion() {
        // Builds a new VersionInfo2 of 1, 0, 6 on each call.
        return new VersionInfo2(Integer.parseInt("1"), Integer.parseInt("0"),
                Integer.parseInt("6"));
    }
}
