package app.core

/** One event of a crash-report session: the session id, its time in seconds and custom keys. */
data class SessionEvent(
    @JvmField val sessionId: String,
    @JvmField val timestampSeconds: Long,
    @JvmField val customKeys: Map<*, *>,
)
