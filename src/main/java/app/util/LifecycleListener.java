/*
 * Callback interface for start and stop notifications that implementers handle.
 */
package app.util;

public interface LifecycleListener {

    public void onStart();

    public void onStop();

}
