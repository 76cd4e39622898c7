package app.util;

/**
 * Declares an empty final class without any members.
 */
public final class AnalyticsEventBuilder {
}
