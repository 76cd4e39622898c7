package com.common.apm.bean;

import apm.ApmEventType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One APM event: its name, its type (none for custom events) and the fields that are uploaded
 * with it.
 */
public class EventBean {

    public String eventName;
    public ApmEventType eventType;
    public final Map<String, Object> uploadFields = new HashMap<>();

    public String getEventName() {
        return eventName;
    }

    /**
     * Id of the event; a plain event has none.
     */
    public String getEventId() {
        return null;
    }

    /**
     * Path of the log file written for this event; a plain event has none.
     */
    public String getCrashFilePath() {
        return null;
    }

    /**
     * Type code of the crash or exception, -1 for an event without a type.
     */
    public int getCrashType() {
        return eventType == null ? -1 : eventType.typeCode;
    }

    public String getCrashStack() {
        Object stack = uploadFields.get("error_thread_stack_trace");
        return stack == null ? "" : String.valueOf(stack);
    }

    public void put(String key, Object value) {
        uploadFields.put(key, value);
    }

    /**
     * Adds all entries of map; a null map adds nothing.
     */
    public void putAll(Map<String, Object> map) {
        if (map != null) {
            uploadFields.putAll(map);
        }
    }

    public JSONObject fieldsToJson() {
        return new JSONObject(uploadFields);
    }

    public String fieldsToString() {
        return fieldsToJson().toString();
    }
}
