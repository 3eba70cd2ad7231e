package app.core

import kotlin.time.Duration

/**
 * A source of the sessions settings; each value is null when this source doesn't set it, so the
 * next source decides.
 */
interface SessionSettingsProvider {
    /** Whether sessions are collected at all. */
    val sessionsEnabled: Boolean?

    /** How long the app may stay in the background before a new session starts. */
    val restartTimeout: Duration?

    /** The share of sessions that are reported, 0.0 to 1.0. */
    val samplingRate: Double?

    /** Brings the settings up to date; a source that reads them locally has nothing to do. */
    suspend fun suspendInit()
}
