// Stand-in for the Play Games Services SDK (not served): the sign-in client.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Whether a player is signed in, and a sign-in. */
public interface GamesSignInClient {
    Task<AuthenticationResult> isAuthenticated();

    Task<AuthenticationResult> signIn();
}
