/*
 * Declares an empty final class without fields or methods.
 */
package app.util;

public final class ImageCacheKey {
}
