/*
 * Casts the argument to h and calls its b method. executeSafely delegates to ExecutableHelper,
 * passing this executable and the argument.
 */
package app.util;

import io.bidmachine.rendering.internal.h;
import io.bidmachine.util.Executable;

public final class RenderingExecutable implements io.bidmachine.util.Executable {

    /**
     * Any argument that is not an h throws ClassCastException.
     */
    @Override // io.bidmachine.util.Executable
    public final void execute(Object obj) {
        ((h) obj).b();
    }

    @Override // io.bidmachine.util.Executable
    public boolean executeSafely(Object obj) {
        return ExecutableHelper.executeSafely(this, obj);
    }
}
