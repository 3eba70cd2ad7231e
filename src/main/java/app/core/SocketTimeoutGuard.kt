/*
 * Closes a socket when an okio async timeout fires and builds the timeout exception given to
 * callers. Close failures are logged as warnings. An AssertionError is swallowed only when okio
 * recognises it as the Android getsockname error; any other one is rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package app.core

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout as TimeoutTask
import okio.isAndroidGetsocknameError

internal class SocketTimeoutGuard(
    private val socket: Socket
) : TimeoutTask() {

    override fun timedOut() {
        try {
            socket.close()
        } catch (ignored: Exception) {
            AppLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", ignored)
        } catch (ignored: AssertionError) {
            if (ignored.isAndroidGetsocknameError) {
                AppLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", ignored)
            } else {
                throw ignored
            }
        }
    }

    /**
     * The original failure, when present, becomes the cause.
     */
    fun toTimeoutException(cause: IOException?): IOException = SocketTimeoutException("timeout").apply {
        if (cause != null) {
            initCause(cause)
        }
    }
}
