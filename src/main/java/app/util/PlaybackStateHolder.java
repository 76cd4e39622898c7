/*
 * Declares an empty final class holding no state or behaviour.
 */
package app.util;

public final class PlaybackStateHolder {
}
