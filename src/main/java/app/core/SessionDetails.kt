/*
 * Immutable record of a session id, the first session's id, the session's index and its start
 * timestamp, compared by value.
 */
package app.core

internal data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
)
