package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/**
 * Receives the list of pending given gifts, one map of fields per gift.
 */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> result);
}
