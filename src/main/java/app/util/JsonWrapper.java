package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻量级 JSON 包装器。
 *
 * <p>用于封装和解析简单类型（Object），或 JSONObject 中的字段。
 *
 * <p>示例：</p>
 * <pre>{@code
 * String json = "{\"FIVE_SLOT_ID\": \"slot123\"}";
 * JsonWrapper wrapper = JsonWrapper.parse(json);
 * String slotId = wrapper.getStringValue();
 * }</pre>
 *
 */
public class JsonWrapper {

    /**
     * 被包装的原始值
     */
    private final Object v;

    /**
     * 用于从 JSON 中提取 slotId 的字段名。
     *
     * @return 字段名（"FIVE_SLOT_ID"） / The field name
     */
    public static String getFiveSlotKey() {
        return "FIVE_SLOT_ID";
    }

    /**
     * 构造一个 JsonWrapper。
     *
     * @param v 原始值（例如：JSONObject / String / Integer）
     */
    public JsonWrapper(@NonNull Object v) {
        this.v = v;
    }

    /**
     * 尝试从字符串构造 JsonWrapper。输入可以是 JSON 字符串等，最终封装到 JSONObject 中再取出字段 "p"。
     *
     * @param p JSON 字符串
     * @return 若解析失败则返回 null
     */
    @Nullable
    public static JsonWrapper parse(@Nullable String p) {
        if (p == null) {
            return null;
        }
        try {
            // Wrapping the input as the value of "p" lets any bare JSON value parse. "42" yields
            // an Integer, "1.5" a Double, and "3000000000" a Long. Invalid JSON gives null.
            JSONObject s = new JSONObject("{\"p\":" + p + "}");
            return new JsonWrapper(s.get("p"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 获取当前封装值中的 JSONObject（若值为 JSONObject）。
     *
     * @return JSONObject 或 null
     */
    @Nullable
    private JSONObject getJsonObject() {
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    /**
     * 获取当前封装值的字符串表示。优先检查是否包含 FIVE_SLOT_ID；否则支持原始值为 String/Integer 类型。
     *
     * @return 字符串表示或 null
     */
    @Nullable
    public String getStringValue() {
        // For an object, the FIVE_SLOT_ID field wins, and getString coerces non-strings: 123
        // becomes "123". Otherwise only Integer and String values convert, so a Double, Long,
        // array or JSON null gives null.
        String str = getStringField(getFiveSlotKey());
        if (str != null) {
            return str;
        }
        if (v instanceof Integer) {
            return v.toString();
        }
        if (v instanceof String) {
            return v.toString();
        }
        return null;
    }

    /**
     * 获取封装 JSON 中指定字段的字符串值。
     *
     * @param key 字段名
     * @return 字段值或 null
     */
    @Nullable
    public String getStringField(@NonNull String key) {
        // Returns null when the value is not an object or the key is missing.
        JSONObject jsonObject = getJsonObject();
        if (jsonObject == null) {
            return null;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 获取封装 JSON 中指定字段的整型值。若失败则返回默认值。
     *
     * @param key 字段名
     * @param defaultValue 默认值
     * @return 整数值或默认值
     */
    public int optIntValue(@NonNull String key, int defaultValue) {
        JSONObject jsonObject = getJsonObject();
        if (jsonObject == null) {
            return defaultValue;
        }
        try {
            // getInt also accepts numeric strings and truncates fractions: "7" gives 7 and 7.9
            // gives 7. A missing or non-numeric field gives defaultValue.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
