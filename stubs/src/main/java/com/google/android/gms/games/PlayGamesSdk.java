// Stand-in for the Play Games Services SDK (not served): the SDK's start.
package com.google.android.gms.games;

import android.content.Context;

/** Starts the SDK; nothing to set up here. */
public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
