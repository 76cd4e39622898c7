/*
 * SLF4J MDC adapter that stores nothing: every put, remove and clear is ignored.
 */
package app.util;

import java.util.Map;

import org.slf4j.spi.MDCAdapter;

/** 空实现的 MDCAdapter。 */
public class NoopMdcAdapter implements MDCAdapter {
    @Override
    public void put(String key, String val) {
    }

    @Override
    public String get(String key) {
        // Lookups always return null, since no value is ever kept.
        return null;
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getCopyOfContextMap() {
        // Callers get null here, not an empty map.
        return null;
    }

    @Override
    public void setContextMap(Map<String, String> map) {
    }
}
