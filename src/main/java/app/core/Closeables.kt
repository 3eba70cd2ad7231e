package app.core

import java.io.Closeable
import java.io.IOException

object Closeables {
    /** Closes [closeable], ignoring an IOException it throws. */
    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
