/*
 * A one-slot lock whose state is null when free, LOCKED when held, or a waiter's parked
 * continuation. tryLock and tryRelease set the state directly. lock suspends its caller until the
 * state is no longer LOCKED.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.J0

internal class SuspendLock : J0() {
    @Volatile
    private var _state: Any? = null

    private companion object {
        val STATE_UPDATER: AtomicReferenceFieldUpdater<SuspendLock, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SuspendLock::class.java, Any::class.java, "_state")
    }

    override fun tryLock(base: SharedFlowBase): Boolean {
        val holder = base as LockHolder<*>
        val current = STATE_UPDATER.get(this)
        // Any non-null state makes the attempt fail, whether it is a holder or a parked
        // continuation.
        if (current != null) return false
        STATE_UPDATER.set(this, BackPressedCallbacks.LOCKED)
        return true
    }

    override fun tryRelease(base: SharedFlowBase): Array<ContinuationRef?> {
        val holder = base as LockHolder<*>
        STATE_UPDATER.set(this, null)
        // The state is cleared and an empty array is returned, so the caller gets no continuation
        // to resume.
        return AppUtils3.EMPTY_ARRAY
    }

    // Parks the continuation while locked; resumes at once if the state already changed.
    suspend fun lock(): Unit = suspendCancellableCoroutine { cont ->
        while (true) {
            // A failed swap while the state is still LOCKED loops and tries again. Once the state
            // holds anything else, the caller resumes without parking.
            if (STATE_UPDATER.compareAndSet(this, BackPressedCallbacks.LOCKED, cont)) {
                break
            } else {
                if (STATE_UPDATER.get(this) != BackPressedCallbacks.LOCKED) {
                    cont.resume(Unit)
                    break
                }
            }
        }
    }
}
