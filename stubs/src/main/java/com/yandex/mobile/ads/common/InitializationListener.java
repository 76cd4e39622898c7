// Stand-in for the Yandex Mobile Ads SDK: the end of the SDK's start.
package com.yandex.mobile.ads.common;

/**
 * Hears that the SDK has started.
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
