package app.util;

/**
 * Declares an empty final class containing no fields or methods.
 */
public final class DeviceInfoCollector2 {
}
