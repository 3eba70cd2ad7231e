package app.core

import java.util.UUID

/** A session of app use: its id, when it started and when its last event happened. */
class Session(@JvmField val sessionStartTime: Long) {
    @JvmField
    val sessionId: UUID = UUID.randomUUID()

    @JvmField
    var sessionLastEventTime: Long = sessionStartTime
}
