@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "DEPRECATION_ERROR")

package app.core

import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.unboxState

/**
 * Reads the internal state of a coroutine Job: the state object itself, a start attempt, and
 * the unboxed final value of a completed job.
 */
object JobStates {
    private val startInternal by lazy {
        JobSupport::class.java.getDeclaredMethod("startInternal", Any::class.java).apply { isAccessible = true }
    }

    /** The job's current state object. */
    @JvmStatic
    fun stateOf(job: ActiveJob): Any? = (job as JobSupport).state

    /**
     * Tries to start [job] from [state]: below 0 when the state changed meanwhile and must be
     * read again, 0 when it was already started, 1 when this call started it.
     */
    @JvmStatic
    fun tryStart(job: ActiveJob, state: Any?): Int = startInternal.invoke(job, state) as Int

    /** The value a completed job holds, without the box kept for incomplete values. */
    @JvmStatic
    fun unwrapState(state: Any?): Any? = state.unboxState()
}

/** The job's current state object. */
fun ActiveJob.getState(): Any? = JobStates.stateOf(this)

/** Start attempt from [state]; see [JobStates.tryStart]. */
fun ActiveJob.trySelect(state: Any?): Int = JobStates.tryStart(this, state)
