package app.util;

/**
 * The attribution (UATT) config for callers outside app.util: starts UattConfigAgent and hands
 * out what it last stored, "" before any arrived.
 */
public class UattProvider {

    /**
     * Starts UattConfigAgent: it fetches the config unless this version already stored one.
     */
    public static void init() {
        UattConfigAgent.getInstance().init();
    }

    public static String getUatt() {
        return UattConfigAgent.getInstance().getUattConfig();
    }

    public static void registerCallback(StringResultCallback callback) {
        UattConfigAgent.getInstance().registerCallback(callback);
    }

    public static void setSupportUatt(boolean supportUatt) {
        UattConfigAgent.getInstance().setSupportUatt(supportUatt);
    }
}
