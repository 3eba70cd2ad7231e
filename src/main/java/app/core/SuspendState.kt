package app.core

/** The marker a suspending call returns when it suspended instead of returning its result. */
object SuspendState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

typealias CoroutineState = SuspendState
