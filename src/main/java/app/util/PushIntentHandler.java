package app.util;

import android.content.Intent;

/**
 * Keeps the data a push notification opened the app with: an intent that carries extras is
 * stored as the global intent, which the game reads back through getGlobeIntent.
 */
public class PushIntentHandler {

    private static final PushIntentHandler instance = new PushIntentHandler();

    public static PushIntentHandler getInstance() {
        return instance;
    }

    public void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return;
        }
        GlobalParams.getInstance().setGlobeIntent(intent);
    }
}
