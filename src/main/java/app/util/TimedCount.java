/*
 * An immutable holder that pairs a level and a count with a timestamp, all set once by the
 * constructor.
 */
package app.util;

public final class TimedCount {
    public final int level;
    public final int count;
    public final long timestamp;

    public TimedCount(int level, int count, long timestamp) {
        this.level = level;
        this.count = count;
        this.timestamp = timestamp;
    }
}
