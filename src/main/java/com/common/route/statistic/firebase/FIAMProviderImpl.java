package com.common.route.statistic.firebase;

import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

/**
 * Firebase In-App Messaging: the game turns messages on and off and triggers them by event name;
 * the URL of a tapped message's action goes to the engine (setInAppMsgUrl).
 */
public class FIAMProviderImpl implements FIAMProvider {

    @Override
    public void initInAppMsg() {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
    }

    @Override
    public void registerFIAMListener() {
        FirebaseInAppMessaging.getInstance().addClickListener(new FirebaseInAppMessagingClickListener() {
            @Override
            public void messageClicked(InAppMessage inAppMessage, Action action) {
                if (action != null && action.getActionUrl() != null) {
                    UserGameHelper.setInAppMsgUrl(action.getActionUrl());
                }
            }
        });
    }

    @Override
    public void setInAppMsgOpenState(boolean isChange) {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(!isChange);
    }

    @Override
    public void triggerEvent(String event) {
        Logger.LogD(TAG, "trigger " + event);
        FirebaseInAppMessaging.getInstance().triggerEvent(event);
    }
}
