/*
 * Creates an android.graphics.RenderNode carrying the given name, through its public constructor.
 */
package app.util;

import android.graphics.RenderNode;

public final class RenderNodeFactory {

    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }

}
