package app.util;

/**
 * OnlineConfigHelper under the name the launch task, the attribution poller and the game bridge
 * use, plus the members only they call.
 */
public class UattStorage extends OnlineConfigHelper {

    public static boolean isConfigReady() {
        return isConfigLoaded();
    }

    /**
     * The stored config as the server sent it (its paramValueMap JSON).
     */
    public static String getLocalConfig() {
        return ConfigManager.getInstance().getRawConfigString();
    }

    /**
     * Drops the cached config's standing (the saved hash is not sent) and syncs now, so the
     * server sends the full config; the stored values stay until the answer replaces them.
     */
    public static void clearConfig() {
        ConfigManager.getInstance().forceSync();
    }
}
