/*
 * Reads session settings from the app's manifest meta-data bundle, which is loaded once at
 * construction, so suspendInit has nothing to do. Each property returns null when its key is
 * absent, so callers can tell an unset value from a stored false or zero.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads sessions-related configs from a [Context]'s metadata.
 */
class SessionConfigReader(appContext: Context) : SessionSettingsProvider {
    override suspend fun suspendInit() {}

    @JvmField
    val metaData: Bundle

    init {
        // An app with no meta-data gets Bundle.EMPTY, so every property then returns null.
        metaData = appContext.packageManager
            .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY
    }

    override val sessionsEnabled: Boolean?
        get() {
            return if (metaData.containsKey("firebase_sessions_enabled")) {
                metaData.getBoolean("firebase_sessions_enabled")
            } else null
        }

    override val restartTimeout: Duration?
        get() {
            return if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
                // Restart timeout is provided as an int in metadata
                val configValue = metaData.getInt("firebase_sessions_sessions_restart_timeout")
                // The stored value counts seconds: 1800 becomes a 30-minute Duration.
                configValue.toDuration(DurationUnit.SECONDS)
            } else null
        }

    override val samplingRate: Double?
        get() {
            return if (metaData.containsKey("firebase_sessions_sampling_rate")) {
                metaData.getDouble("firebase_sessions_sampling_rate")
            } else null
        }
}
