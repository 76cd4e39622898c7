/*
 * Forwards writes, flushes and closes to a delegate Okio sink, and turns any IOException into a
 * call of onException instead of throwing it. The first failure sets failed. After that, write
 * drops incoming bytes, while flush and close still reach the delegate.
 */
package app.util

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class ExceptionHandlingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    private var failed = false

    override fun write(source: Buffer, byteCount: Long) {
        // After a failure, further data is discarded.
        if (failed) {
            // Skipping consumes the bytes, so the caller's buffer empties as if they had been
            // written.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
