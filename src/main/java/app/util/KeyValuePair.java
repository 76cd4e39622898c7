package app.util;

/**
 * 表示一个键值对。
 */
public final class KeyValuePair {
    /**
     * 键。
     */
    public final EventBus key;

    /**
     * 与键关联的值。
     */
    public final Object value;

    /**
     * 构造一个新的KeyValuePair对象，初始化键和值。
     *
     * @param key 键。
     * @param value 与键相关联的值。
     */
    public KeyValuePair(EventBus key, Object value) {
        // Both are stored as given; neither key nor value is checked for null.
        this.key = key;
        this.value = value;
    }
}
