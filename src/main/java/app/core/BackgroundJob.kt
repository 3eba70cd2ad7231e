package app.core

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A piece of work that runs in a coroutine; [OwnerCoroutine] is the coroutine body that runs it. */
abstract class BackgroundJob {
    /** The work itself. */
    abstract suspend fun work()

    companion object {
        /**
         * Runs [job]'s work in the coroutine of [continuation]: Unit when it finished, or the
         * suspension marker while it waits.
         */
        @JvmStatic
        fun run(job: BackgroundJob, continuation: kotlin.coroutines.Continuation<*>): Any? {
            val block: suspend () -> Unit = { job.work() }
            @Suppress("UNCHECKED_CAST")
            return block.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Unit>)
        }
    }
}
