/*
 * Runs a loop that registers a Room invalidation observer, then on each acquired signal from one
 * channel calls a Callable and emits its result to a second channel. The class is a two-argument
 * suspend lambda: create copies the captured values onto a new continuation, invoke and
 * invokeSuspend both start run directly, and run removes the observer from the invalidation
 * tracker however the loop ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import androidx.room.RoomDatabase
import app.core.SignalChannel as Channel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import java.util.concurrent.Callable

class CallableSuspendTask(
    val database: RoomDatabase,
    val owner: RoomInvalidationObserver,
    val sourceFlow: Channel,
    val callable: Callable<*>,
    val collectorFlow: Channel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?>


{

    /**
     * Returns a new instance with the same captured values; the scope argument is ignored.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {

        return CallableSuspendTask(database, owner, sourceFlow, callable,
            collectorFlow, continuation as Continuation<Any?>
        )
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // The fresh copy serves only as the receiver of run, which resumes the caller's
        // continuation directly; a COROUTINE_SUSPENDED return means run is still in progress.
        return (create(coroutineScope, continuation) as CallableSuspendTask)::run.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** Runs the body once, ending at this lambda's completion. */
    override fun invokeSuspend(result: Any?): Any? {
        // A failure to resume with is thrown here, as a compiled lambda body does.
        if (result is Result.Failure) throw result.exception
        @Suppress("UNCHECKED_CAST")
        return this::run.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }

    suspend fun run() {
        database.invalidationTracker.addObserver(owner)
        try {
            val permit = PermitHolder(sourceFlow)
            // Each signal from the source re-runs the callable and forwards its result
            while (permit.acquire()) {
                permit.release()
                val invoke: Any? = callable.call()

                collectorFlow.emit(invoke)
            }
        } finally {
            // Runs on normal exit, failure or cancellation, so the observer is removed whichever
            // way the loop ends.
            database.invalidationTracker.removeObserver(owner)
        }
    }
}
