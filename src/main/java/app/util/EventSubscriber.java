/*
 * Holds one event-bus subscriber method together with its event type, thread mode, priority and
 * sticky flag. Equality depends on a signature string that is built lazily, on first comparison.
 */
package app.util;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class EventSubscriber {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;
    final int priority;
    final boolean sticky;

    String methodString;

    public EventSubscriber(Method m, Class<?> e, ThreadMode t, int p, boolean s){
        method = m;
        threadMode = t;
        eventType = e;
        priority = p;
        sticky = s;
    }

    /**
     * Builds "DeclaringClass#method(EventType" only once. For method onEvent in com.a.Foo taking
     * com.a.Msg, the result is "com.a.Foo#onEvent(com.a.Msg". It is synchronized, so concurrent
     * comparisons do not race on the field.
     */
    private synchronized void buildMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    /**
     * Two subscribers are equal when declaring class, method name and event type name match.
     * Thread mode, priority and sticky are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof EventSubscriber) {
            buildMethodString();
            EventSubscriber otherSubscription = (EventSubscriber) other;
            otherSubscription.buildMethodString();
            return methodString.equals(otherSubscription.methodString);
        } else {
            return false;
        }
    }

    /**
     * Method.hashCode combines the declaring class name and the method name, so subscribers that
     * compare equal share a hash code.
     */
    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
