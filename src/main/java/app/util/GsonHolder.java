/*
 * Shares one Gson instance and a HashMap<String, Object> type; toJson serializes a map with that
 * type supplied explicitly.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GsonHolder {
    public static final Gson gson = new Gson();
    public static final Type mapType = new TypeToken<HashMap<String, Object>>(){}.getType();

    public static String toJson(HashMap<String, Object> data) {
        return gson.toJson(data, mapType);
    }

    /** The shared instance, for callers that pass a Gson on. */
    public static Gson getInstance() {
        return gson;
    }

    public static String toJson(Object data) {
        return gson.toJson(data);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
