/*
 * Creates a new platform WindowInsets.Builder through its no-argument constructor.
 */
package app.util;

public final class WindowInsetsHelper {

    public static android.view.WindowInsets.Builder newWindowInsetsBuilder() {
        return new android.view.WindowInsets.Builder();
    }
}
