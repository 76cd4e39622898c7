package app.util;

import com.common.common.device.upload.bean.ComResponseBean;
import com.google.gson.JsonElement;

/**
 * Answer of a game server (orders, redeem codes, rank lists, cloud archives): code, message and
 * the data the request asked for.
 */
public class DataOut extends ComResponseBean {

    private JsonElement data;

    /** The data as text: a string as it is, anything else as its JSON. */
    public String getDataText() {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public JsonElement getData() {
        return data;
    }
}
