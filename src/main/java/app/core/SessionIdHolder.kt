/*
 * Process-wide holder that creates a random UUID session id on first request and returns that same
 * id afterwards. If CrashShieldGuard reports the class as shielded, the getter returns null
 * without doing anything. Any throwable is passed to the guard's handler and also yields null. The
 * sensor fields and flags hold state for other code.
 */
package app.core

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object SessionIdHolder {
    var sessionId: String? = null
    var sensorListener: SensorListener? = null
    var sensorManager: SensorManager? = null

    val sharedLock = SensorTrigger()
    @Volatile
    var initialized = false

    // Atomic flags for state checks
    val isEnabled = AtomicBoolean(true)
    val isDisabled = AtomicBoolean(false)

    fun getSessionId(): String? {
        if (CrashShieldGuard.isShielded(SessionIdHolder::class.java)) {
            return null
        }

        try {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
            }
            return sessionId
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        } catch (e: Throwable) {
            // Handle exception safely
            CrashShieldGuard.handleException(SessionIdHolder::class.java, e)
            return null
        }
    }
}
