package com.common.route.other;

/**
 * Receives the outcome of a game-service sign-in: the user id, or an error code and message.
 */
public interface GameServiceSignInCallback {
    void onSignInSuccess(String userId);

    void onSignInFailed(int errorCode, String errorMessage);
}
