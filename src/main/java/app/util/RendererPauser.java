/*
 * An Executable that calls pause() on its target. executeSafely delegates to
 * ExecutableHelper.executeSafely with this executable and returns its result.
 */
package app.util;

import io.bidmachine.rendering.internal.r;
import io.bidmachine.util.Executable;

public final class RendererPauser implements Executable<r> {
    @Override // io.bidmachine.util.Executable
    public final void execute(r target) {
        target.pause();
    }

    @Override // io.bidmachine.util.Executable
    public boolean executeSafely(r target) {
        return ExecutableHelper.executeSafely(this, target);
    }
}
