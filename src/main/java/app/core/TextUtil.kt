package app.core

import kotlinx.coroutines.channels.BufferOverflow

/** Names of the buffer overflow strategies, numbered from 1 (suspend, drop oldest, drop latest). */
object TextUtil {
    @JvmStatic
    fun overflowOf(code: Int): BufferOverflow = when (code) {
        2 -> BufferOverflow.DROP_OLDEST
        3 -> BufferOverflow.DROP_LATEST
        else -> BufferOverflow.SUSPEND
    }

    @JvmStatic
    fun overflowName(code: Int): String = when (code) {
        1 -> "SUSPEND"
        2 -> "DROP_OLDEST"
        3 -> "DROP_LATEST"
        else -> "null"
    }
}
