/*
 * Provides destroy, attachTo and detach for a render view of type a_2. Each method body is empty,
 * so calls change nothing.
 */
package app.util;

import android.view.ViewGroup;

public final class RenderContainerUtil {

    public static void destroy(io.bidmachine.rendering.internal.a_2 renderView) {
    }

    public static void attachTo(io.bidmachine.rendering.internal.a_2 renderView, ViewGroup viewGroup) {
    }

    public static void detach(io.bidmachine.rendering.internal.a_2 renderView) {
    }

}
