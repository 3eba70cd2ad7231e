package app.core

import java.util.concurrent.locks.ReentrantLock

/**
 * One paged load: the id of the request being made ([requestId]), the last one answered
 * ([lastId]) and its [response]; [pendingFlag] marks a load to resume after an expected gap.
 */
class LoadSession {
    /** A server answer: its sequence number and status code. */
    interface Response {
        fun sequence(): Int

        fun code(): Int
    }

    @JvmField
    val lock = ReentrantLock()

    @JvmField
    var requestId = 0

    @JvmField
    var lastId = -1

    @JvmField
    var response: Response? = null

    @JvmField
    var pendingFlag = false

    /** Forgets the answers so far. */
    fun reset() {
        response = null
        lastId = -1
        pendingFlag = false
    }
}
