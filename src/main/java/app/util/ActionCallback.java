/*
 * Single-method interface for passing a callback that takes no arguments and returns nothing.
 */
package app.util;

public interface ActionCallback {
    void onAction();
}
