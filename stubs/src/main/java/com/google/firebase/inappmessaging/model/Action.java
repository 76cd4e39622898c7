// Stand-in for Firebase In-App Messaging: the action of a message's button or image.
package com.google.firebase.inappmessaging.model;

/**
 * What a tap on a message does: the URL it opens.
 */
public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
