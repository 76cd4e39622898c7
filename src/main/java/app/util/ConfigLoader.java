package app.util;

/**
 * Third step of process start, run from UserApp.onCreate: loads the online parameters cached by
 * the last sync, so they can be read before the next sync answers.
 */
public class ConfigLoader {

    public static void load() {
        // The first getInstance reads the cached parameter files; syncing with the server starts
        // on the first key read.
        ConfigManager.getInstance();
    }
}
