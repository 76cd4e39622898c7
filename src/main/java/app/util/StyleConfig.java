package app.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's network and style settings as the online config delivers them: "NetGroup" and
 * "StyleType" as plain values, "GameBizConfig" as JSON {game: {business: {"ip", "domain", ...}}}
 * and "CdnDomain" as JSON {key: domain, "default": domain}. Missing or unreadable values read as
 * "".
 */
public class StyleConfig {

    private static volatile StyleConfig instance;

    public static StyleConfig getInstance() {
        if (instance == null) {
            synchronized (StyleConfig.class) {
                if (instance == null) {
                    instance = new StyleConfig();
                }
            }
        }
        return instance;
    }

    private StyleConfig() {
    }

    public String getNetGroup() {
        return getParam("NetGroup");
    }

    public String getStyleType() {
        return getParam("StyleType");
    }

    public String getBizIp(String gameName, String businessName) {
        JSONObject biz = getBiz(gameName, businessName);
        return biz != null ? biz.optString("ip") : "";
    }

    public String getBizDomain(String gameName, String businessName) {
        JSONObject biz = getBiz(gameName, businessName);
        return biz != null ? biz.optString("domain") : "";
    }

    /**
     * The whole entry of that business as JSON text.
     */
    public String getBizInfo(String gameName, String businessName) {
        JSONObject biz = getBiz(gameName, businessName);
        return biz != null ? biz.toString() : "";
    }

    public String getCdnDomain(String key) {
        JSONObject cdn = getJson("CdnDomain");
        return cdn != null && key != null ? cdn.optString(key) : "";
    }

    public String getDefaultCdnDomain() {
        return getCdnDomain("default");
    }

    private JSONObject getBiz(String gameName, String businessName) {
        JSONObject config = getJson("GameBizConfig");
        if (config == null || gameName == null || businessName == null) {
            return null;
        }
        JSONObject game = config.optJSONObject(gameName);
        return game != null ? game.optJSONObject(businessName) : null;
    }

    private static JSONObject getJson(String key) {
        String value = getParam(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String getParam(String key) {
        String value = OnlineConfig.getOnlineConfigParams(key);
        return value != null ? value : "";
    }
}
