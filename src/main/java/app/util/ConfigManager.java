/*
 * A process-wide facade over online configuration. A lazily created singleton wires a ConfigStore,
 * an OnlineConfigReporter and a ConfigSyncer together and forwards each call to one of them. Value
 * reads, the raw string, the merged map, the version, the update time and readiness come from the
 * store. Syncing, refreshing, the cache flag and key-access recording go to the syncer. Listener
 * registration and the first-frame notice go to the reporter. getConfigValue both reads from the
 * store and records the key with the syncer.
 */
package app.util;

import com.common.common.utils.Logger;

import java.util.HashMap;

public class ConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile ConfigManager instance;
    private final OnlineConfigReporter configListeners;
    private final ConfigStore configStore;
    private final ConfigSyncer configSyncer;

    private ConfigManager() {
        ConfigStore configStore = new ConfigStore();
        this.configStore = configStore;
        OnlineConfigReporter onlineConfigReporter = new OnlineConfigReporter();
        this.configListeners = onlineConfigReporter;
        // The cached config is loaded before the syncer is built, so the syncer receives a store
        // that already holds it.
        configStore.loadCachedConfig();
        this.configSyncer = new ConfigSyncer(UserAppHelper.getApplication(), configStore, onlineConfigReporter);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean applyCacheFlag(boolean z) {
        return this.configSyncer.applyCacheFlag(z);
    }

    public void forceSync() {
        this.configSyncer.forceSync();
    }

    public void refreshConfig() {
        this.configSyncer.refreshConfig();
    }

    public String getConfigValue(String str) {
        String value = this.configStore.getValue(str);
        // Every read is reported to the syncer, even when the value is null.
        this.configSyncer.recordKeyAccess(str);
        if (Logger.isShowLog()) {
            ConfigLog.logParams("获取到配置参数, key:" + str + ", value:" + value);
        }
        return value;
    }

    public void recordKeyAccess(String str) {
        this.configSyncer.recordKeyAccess(str);
    }

    /**
     * The game's first scene: a load result that arrived before it now reaches the game.
     */
    public void onFirstFrame() {
        this.configListeners.onFirstFrame();
    }

    public void addConfigSuccessListener(ConfigCallback configCallback) {
        this.configListeners.addConfigSuccessListener(configCallback);
    }

    public void removeConfigSuccessListener(ConfigCallback configCallback) {
        this.configListeners.removeConfigSuccessListener(configCallback);
    }

    public void clearConfigListeners() {
        this.configListeners.clearListeners();
    }

    public String getRawConfigString() {
        return this.configStore.getRawConfigString();
    }

    public HashMap<String, String> getMergedConfigParams() {
        HashMap<String, String> mergedParams = this.configStore.getMergedParams();
        if (Logger.isShowLog()) {
            // Newlines are escaped as \n so the whole map prints on a single log line.
            ConfigLog.logParams("Get merged all online config params = " + mergedParams.toString().replace("\n", "\\n"));
        }
        return mergedParams;
    }

    public String getConfigVersion() {
        return this.configStore.getConfigVersion();
    }

    public long getLastUpdateTime() {
        return this.configStore.getLastUpdateTime();
    }

    public boolean isConfigReady() {
        return this.configStore.isReady();
    }
}
