package app.util;

/**
 * 用途：占位
 */
public final class PlaceholderTwo5 {
}
