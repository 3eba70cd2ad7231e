@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.unboxState as unboxJobState

/** The job machinery's markers and state helpers that a scoped coroutine's caller reads. */
object JobSupportHelper {
    /** The state a completing job returns while it still waits for its children. */
    @JvmField
    val COMPLETING_WAITING_CHILDREN: Any = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN

    /** The value a final job state holds (the state itself unless it is an incomplete box). */
    @JvmStatic
    fun unboxState(state: Any?): Any? = state.unboxJobState()
}
