// Stand-in for the Vungle SDK: the answer to its start.
package com.vungle.ads;

/**
 * Hears whether VungleAds.init succeeded.
 */
public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
