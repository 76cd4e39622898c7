package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide parameters: a name/value map that can be saved to and restored from preferences, the
 * "globe intent" string handed to the game, and the query parameters of a URL.
 */
public class GlobalParams {

    private static final String PREF_KEY = "COM_GLOBAL_PARAM_MAP";

    private static final GlobalParams instance = new GlobalParams();

    private final Map<String, Object> paramMap = new ConcurrentHashMap<>();
    private String globeIntent;

    public static GlobalParams getInstance() {
        return instance;
    }

    public void initParams() {
        paramMap.clear();
        globeIntent = null;
    }

    public String getGlobeIntent() {
        return globeIntent;
    }

    public void setGlobeIntent(String globeIntent) {
        this.globeIntent = globeIntent;
    }

    /**
     * The intent is kept as its URI form (action, data and extras), null for no intent.
     */
    public void setGlobeIntent(Intent intent) {
        this.globeIntent = intent == null ? null : intent.toUri(0);
    }

    public Map<String, Object> getGParamMap() {
        return paramMap;
    }

    public Object getGParamObject(String gParam) {
        return gParam == null ? null : paramMap.get(gParam);
    }

    public String getGParamValue(String gParam) {
        Object value = getGParamObject(gParam);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A null value removes the name (the map holds no nulls).
     */
    public void setGParamValue(String gParam, Object value) {
        if (gParam == null) {
            return;
        }
        if (value == null) {
            paramMap.remove(gParam);
        } else {
            paramMap.put(gParam, value);
        }
    }

    public void removeGParam(String gParam) {
        if (gParam != null) {
            paramMap.remove(gParam);
        }
    }

    public void saveParamMap(Context context) {
        SharedPreferencesUtil.getInstance().setString(context, PREF_KEY, new Gson().toJson(new HashMap<>(paramMap)));
    }

    /**
     * Replaces the map with the saved one; nothing saved (or unreadable) leaves it empty.
     */
    public void loadParamMap(Context context) {
        paramMap.clear();
        String json = SharedPreferencesUtil.getInstance().getString(context, PREF_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            Map<String, Object> saved = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
            if (saved != null) {
                for (Map.Entry<String, Object> entry : saved.entrySet()) {
                    setGParamValue(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The query parameters of url (decoded); an empty map for a URL without any.
     */
    public Map<String, Object> getUrlParams(String url) {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
