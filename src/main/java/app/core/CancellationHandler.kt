/*
 * A completion handler whose kind selects one of four actions to run when a job ends. Kind 0
 * copies a Deferred's outcome into a future slot: a CancellationException cancels the future, any
 * other throwable becomes its exception, and no throwable sets the completed value. Kind 1 cancels
 * both an Android CancellationSignal and a Job. Kind 2 removes a pending resume runnable from a
 * dispatcher's handler. Any other kind unlocks a Mutex, passing second as the owner.
 */
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.core

import android.os.CancellationSignal
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred as DeferredValue
import kotlinx.coroutines.Job as JobHandle
import kotlinx.coroutines.sync.Mutex as SuspendLock

class CancellationHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(throwable: Throwable?) {
        when (kind) {
            0 -> {
                val t = throwable
                val slot = first as FutureCompleter<Any?>
                if (t != null) {
                    if (t is CancellationException) {
                        // attemptedSetting is set before the attempt, so it stays true even when
                        // the future was already done and refuses the cancel.
                        slot.attemptedSetting = true
                        val future = slot.future
                        if (future != null && future.delegate.cancel(true)) {
                            // The slot's references are cleared only when the future accepted the
                            // outcome; otherwise they are left untouched.
                            slot.tag = null
                            slot.future = null
                            slot.cancellationFuture = null
                        }
                    } else {
                        slot.attemptedSetting = true
                        val future = slot.future
                        if (future != null && future.delegate.setException(t)) {
                            slot.tag = null
                            slot.future = null
                            slot.cancellationFuture = null
                        }
                    }
                } else {
                    // A null throwable means the Deferred completed normally, which is what
                    // getCompleted requires; on an unfinished Deferred it throws
                    // IllegalStateException.
                    val result = (second as DeferredValue<*>).getCompleted()
                    slot.attemptedSetting = true
                    val future = slot.future
                    if (future != null && future.delegate.set(result)) {
                        slot.tag = null
                        slot.future = null
                        slot.cancellationFuture = null
                    }
                }
            }
            1 -> {
                val signal = first as CancellationSignal
                signal.cancel()
                (second as JobHandle).cancel(null)
            }
            2 -> {
                val dispatcher = first as HandlerDispatcher
                dispatcher.handler.removeCallbacks(second as ResumeRunnable)
            }
            else -> {
                (first as SuspendLock).unlock(second)
            }
        }
    }
}
