/*
 * Callback interface whose single method receives an integer result when an operation completes.
 */
package app.util;

public interface CompletionListener {

    public void onComplete(int result);
}
