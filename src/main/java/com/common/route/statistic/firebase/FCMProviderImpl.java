package com.common.route.statistic.firebase;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase Cloud Messaging: fcmInit registers the device and keeps its token (preferences
 * "fcm", key "token"); a push that opened the app is one whose extras carry FCM's message id, and
 * it is logged with its data.
 */
public class FCMProviderImpl implements FCMProvider {

    private static final String MESSAGE_ID = "google.message_id";

    @Override
    public void fcmInit() {
        FirebaseApp.initializeApp(UserAppHelper.getApplication());
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Logger.LogD(TAG, "no token: " + task.getException());
                    return;
                }
                SharedPreferences prefs = UserAppHelper.getApplication().getSharedPreferences("fcm", 0);
                prefs.edit().putString("token", task.getResult()).apply();
                Logger.LogD(TAG, "token " + task.getResult());
            }
        });
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        return bundle != null && bundle.containsKey(MESSAGE_ID);
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
        StringBuilder data = new StringBuilder();
        for (String key : bundle.keySet()) {
            data.append(key).append('=').append(bundle.get(key)).append(' ');
        }
        Logger.LogD(TAG, "push " + bundle.getString(MESSAGE_ID) + ": " + data);
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object remoteMessage) {
        Logger.LogD(TAG, "push " + remoteMessage);
    }
}
