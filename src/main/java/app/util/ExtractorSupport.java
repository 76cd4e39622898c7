/*
 * Declares a final subclass of SupportBase that adds no fields or methods of its own.
 */
package app.util;

public final class ExtractorSupport extends SupportBase {
}
