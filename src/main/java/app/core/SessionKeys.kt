package app.core

/**
 * Provides typed keys for session properties.
 */
object SessionKeys {
    /** Key for the session ID */
    val SESSION_ID_KEY = PrefKey<String>("session_id")
}
