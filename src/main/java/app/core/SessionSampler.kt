/*
 * Decides whether the current session is sampled, using a flag and a sampling rate from the
 * session settings.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import app.core.Zy
import app.core.SessionSamplingSettings as SessionSettings
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallationsApi

internal class SessionSampler(
    private val firebaseApp: FirebaseApp,
    private val firebaseInstallations: FirebaseInstallationsApi,
    private val sessionSettings: SessionSettings,
    private val eventGDTLogger: Zy,
    private val backgroundDispatcher: CoroutineContext,
) : SampleGate {

    private companion object {
        const val initialCount = 0
        /**
         * Drawn once, in the companion object, so every instance and call in the process compares
         * against the same number in [0, 1).
         */
        val randomSample: Double = Math.random()
    }

    suspend fun shouldSample(): Boolean {
        sessionSettings.awaitReady()

        // Settings are awaited before this read. The remote flag wins over the local one, and with
        // neither set the flag is true. For example, a draw of 0.3 is sampled at rate 0.5 and not
        // at rate 0.2.
        val flag = sessionSettings.remoteFlag.get() ?: sessionSettings.localFlag.get() ?: true

        return if (!flag) false else randomSample <= sessionSettings.samplingRate()
    }
}
