/*
 * Callback contract with one method for entering the foreground and one for the background.
 */
package app.util;

public interface AppLifecycleObserver {
    void onAppEnterForeground();
    void onAppEnterBackground();
}
