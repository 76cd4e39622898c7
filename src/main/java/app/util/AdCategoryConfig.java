/*
 * Holds four global integer settings (splash, reward, brand, other), each starting at 10, which
 * parseConfig overwrites from a JSON object and leaves untouched on null. It also keeps one
 * AdSessionSource, whose clear method notifyListener calls only if one has been set.
 */
package app.util;

import org.json.JSONObject;

public class AdCategoryConfig {
    public static int splash = 10;
    public static int reward = 10;
    public static int brand = 10;
    public static int other = 10;
    private static AdSessionSource l = null;

    public static int getBrand() {
        return brand;
    }

    public static void setListener(AdSessionSource l) {
        AdCategoryConfig.l = l;
    }

    public static int getOther() {
        return other;
    }

    public static int getReward() {
        return reward;
    }

    public static void notifyListener() {
        if (l != null) {
            l.clear();
        }
    }

    public static int getSplash() {
        return splash;
    }

    public static void parseConfig(JSONObject jCfg) {
        if (jCfg == null) return;
        try {
            splash = jCfg.optInt("splash", 10);
            reward = jCfg.optInt("reward", 10);
            brand = jCfg.optInt("brand", 10);
            other = jCfg.optInt("other", 10);

            // A missing key already yields 10 through optInt; negative values are also reset to
            // 10, while zero is kept.
            if (splash < 0) splash = 10;
            if (reward < 0) reward = 10;
            if (brand < 0) brand = 10;
            if (other < 0) other = 10;
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
