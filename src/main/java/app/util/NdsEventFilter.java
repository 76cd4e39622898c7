package app.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Holds the statistics event filter that the online config's OSS file "nds_event_filter" delivers,
 * and answers whether an event name is filtered out (named in the filter's list or object).
 */
public class NdsEventFilter {

    private static final NdsEventFilter INSTANCE = new NdsEventFilter();

    private volatile JsonElement filter;

    public static NdsEventFilter getInstance() {
        return INSTANCE;
    }

    public void setFilter(JsonElement filter) {
        this.filter = filter;
    }

    public boolean isFiltered(String eventName) {
        JsonElement current = filter;
        if (current == null || eventName == null) {
            return false;
        }
        if (current.isJsonObject()) {
            return current.getAsJsonObject().has(eventName);
        }
        if (current.isJsonArray()) {
            JsonArray names = current.getAsJsonArray();
            for (JsonElement name : names) {
                if (name.isJsonPrimitive() && eventName.equals(name.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
