package app.util

import androidx.annotation.CallSuper
import io.bidmachine.util.SafeRunnable

object SafeRunner {
	@CallSuper
	fun runSafely(runnable: SafeRunnable) {
		// Every throwable from onRun, errors included, goes to onThrows; nothing ever reaches the
		// caller.
		try {
			runnable.onRun()
		} catch (throwable: Throwable) {
			try {
				runnable.onThrows(throwable)
			} catch (ignored: Throwable) {
				// Failures of the error handler itself are ignored.
			}
		}
	}

	// Default handling: the throwable is ignored.
	@Throws(Throwable::class)
	fun checkThrowable(runnable: SafeRunnable, throwable: Throwable) {}
}
