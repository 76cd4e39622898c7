package app.util;

/**
 * The attribution (UATT) config for callers outside app.util: what UattConfigAgent last
 * stored, "" before any arrived.
 */
public class UattProvider {

    public static String getUatt() {
        return UattConfigAgent.getInstance().getUattConfig();
    }
}
