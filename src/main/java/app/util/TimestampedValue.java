package app.util;

/**
 * Immutable pair of a string value and a long timestamp.
 */
public final class TimestampedValue {
    public final String value;
    public final long timestamp;

    public TimestampedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
