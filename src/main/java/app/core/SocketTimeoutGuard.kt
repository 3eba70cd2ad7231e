package app.core

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class SocketTimeoutGuard(
    private val socket: Socket
) : TimeoutTask() {

    /**
     * Close failures are only logged. An AssertionError is rethrown unless it is recoverable.
     */
    override fun closeTimedOutSocket() {
        try {
            socket.close()
        } catch (ignored: Exception) {
            AppLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", ignored)
        } catch (ignored: AssertionError) {
            if (ignored.isRecoverable) {
                AppLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", ignored)
            } else {
                throw ignored
            }
        }
    }

    /**
     * Keeps the original IOException as the cause. A null cause leaves none set.
     */
    fun toTimeoutException(cause: IOException?): IOException = SocketTimeoutException("timeout").apply {
        if (cause != null) {
            initCause(cause)
        }
    }
}
