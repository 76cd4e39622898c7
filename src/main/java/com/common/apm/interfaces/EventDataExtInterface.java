package com.common.apm.interfaces;

import android.util.ArrayMap;

/**
 * Supplies extra fields that are added to every collected APM event.
 */
public interface EventDataExtInterface {

    ArrayMap<String, Object> dataExt();
}
