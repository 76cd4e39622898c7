// Stand-in for Firebase In-App Messaging: the project has no campaigns here, so a triggered event
// shows no message and no tap is ever heard; suppression and listeners are kept as the SDK keeps
// them.
package com.google.firebase.inappmessaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's in-app messaging.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private volatile boolean suppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.suppressed = Boolean.TRUE.equals(suppressed);
    }

    public boolean areMessagesSuppressed() {
        return suppressed;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    /** Shows the message of a campaign triggered by the event, when one is and messages are on. */
    public void triggerEvent(String eventName) {
    }
}
