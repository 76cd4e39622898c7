package app.util;

import android.view.accessibility.AccessibilityEvent;

/**
 * 创建无障碍事件。
 */
public final class AccessibilityEventFactory {
    /**
     * Constructs and returns an AccessibilityEvent of specific type.
     *
     * @param eventType The event type.
     * @return The constructed event.
     */
    public static AccessibilityEvent createEvent(int eventType) {
        // Each call returns a new event with only its type set.
        return new AccessibilityEvent(eventType);
    }
}
