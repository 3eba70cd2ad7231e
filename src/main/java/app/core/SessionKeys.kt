package app.core

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Provides typed keys for session properties.
 */
object SessionKeys {
    /** Key for the session ID */
    val SESSION_ID_KEY = stringPreferencesKey("session_id")
}
