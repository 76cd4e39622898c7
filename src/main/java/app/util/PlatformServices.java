/*
 * Holds one process-wide LogSink and ProcessingGate pair, created once at class load and only if
 * AndroidEnvironment reports a main looper.
 */
package app.util;

public abstract class PlatformServices {

    private static final PlatformServices instance = AndroidEnvironment.isMainLooperAvailable() 
            ? AndroidEnvironment.createAndroidComponents()
            : null;

    public final LogSink primaryScheduler;
    public final ProcessingGate mainThreadChecker;

    public PlatformServices(LogSink primaryScheduler, ProcessingGate mainThreadChecker) {
        this.primaryScheduler = primaryScheduler;
        this.mainThreadChecker = mainThreadChecker;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    /**
     * Returns null when no main looper was available at class load, so check isAvailable first.
     */
    public static PlatformServices getInstance() {
        return instance;
    }

}
