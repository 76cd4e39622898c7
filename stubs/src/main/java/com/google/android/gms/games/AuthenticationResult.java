// Stand-in for the Play Games Services SDK (not served): the result of a sign-in.
package com.google.android.gms.games;

/** Whether the player is signed in. */
public class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
