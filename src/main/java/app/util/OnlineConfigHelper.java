package app.util;

import java.util.Map;

/**
 * Static access to the online parameters kept by ConfigManager: read one or all of them, sync
 * with the server, listen for a finished sync, and the server's time stamp and zone.
 */
public class OnlineConfigHelper {

    /**
     * The stored value of key; "" when the server never sent it.
     */
    public static String getConfig(String key) {
        return ConfigManager.getInstance().getConfigValue(key);
    }

    public static Map<String, String> getAllConfig() {
        return ConfigManager.getInstance().getMergedConfigParams();
    }

    /**
     * Starts a sync round now.
     */
    public static void reloadConfig() {
        ConfigManager.getInstance().refreshConfig();
    }

    /**
     * Starts a sync round now that asks for the full config.
     */
    public static void fetchConfig() {
        ConfigManager.getInstance().forceSync();
    }

    public static boolean isConfigLoaded() {
        return ConfigManager.getInstance().isConfigReady();
    }

    public static void addConfigSuccessListener(ConfigCallback callback) {
        ConfigManager.getInstance().addConfigSuccessListener(callback);
    }

    public static void removeConfigSuccessListener(ConfigCallback callback) {
        ConfigManager.getInstance().removeConfigSuccessListener(callback);
    }

    /**
     * The server's time stamp (ms) of the last sync answer, 0 before any.
     */
    public static long getConfigTimestamp() {
        return ConfigManager.getInstance().getLastUpdateTime();
    }

    /**
     * The server's zone text of the last sync answer (e.g. "+08:00").
     */
    public static String getConfigSource() {
        return ConfigManager.getInstance().getConfigVersion();
    }
}
