/*
 * Pairs a subscriber object with an EventSubscriber method. Two subscriptions are equal only when
 * they hold the same target instance and equal methods; active starts true and is volatile, so
 * changes are seen across threads.
 */
package app.util;

final class Subscription {
    final Object target;
    final EventSubscriber method;
    // Whether this subscription is still active.
    volatile boolean active;

    Subscription(Object subscriber, EventSubscriber subscriberMethod) {
        target = subscriber;
        method = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return target == otherSubscription.target && method.equals(otherSubscription.method);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Adds the two hash codes; int overflow simply wraps around.
        return target.hashCode() + method.methodString.hashCode();
    }
}
