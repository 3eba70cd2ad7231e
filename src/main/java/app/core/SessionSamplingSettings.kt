package app.core

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicReference

/**
 * The session sampling settings: [remoteFlag] and [localFlag] say whether sessions are enabled
 * (null when that source has not set it), and the rate is the share of processes sampled.
 * [awaitReady] suspends until the remote settings have been applied once.
 */
class SessionSamplingSettings(private val defaultRate: Double = 1.0) {
    @JvmField
    val remoteFlag: AtomicReference<Boolean?> = AtomicReference(null)

    @JvmField
    val localFlag: AtomicReference<Boolean?> = AtomicReference(null)

    private val remoteRate: AtomicReference<Double?> = AtomicReference(null)

    private val ready = CompletableDeferred<Unit>()

    /** Applies fetched remote settings and releases the waiters of [awaitReady]. */
    fun applyRemote(enabled: Boolean?, samplingRate: Double?) {
        remoteFlag.set(enabled)
        remoteRate.set(samplingRate)
        ready.complete(Unit)
    }

    suspend fun awaitReady() {
        ready.await()
    }

    fun samplingRate(): Double = remoteRate.get() ?: defaultRate
}
