package app.util;

/**
 * Told each time the online-time counter grows: the total seconds online and the seconds just added.
 */
public interface TimeListener {
    void onTimeUpdate(long total, int delta);
}
