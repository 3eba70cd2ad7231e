@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * The scope a timed block runs in ([withTimeout], [withTimeoutOrNull]): a scoped coroutine over the
 * caller's continuation [uCont] that cancels itself with a [TimeoutFailure] when the timer of
 * [time] milliseconds runs it.
 */
class TimeoutCoroutine(
    @JvmField val time: Long,
    uCont: kotlin.coroutines.Continuation<*>
) : ScopeCoroutine<Any?>(uCont.context, @Suppress("UNCHECKED_CAST") (uCont as kotlin.coroutines.Continuation<Any?>)), Runnable {

    override fun run() {
        cancelCoroutine(TimeoutFailure("Timed out waiting for $time ms", this))
    }

    override fun nameString(): String = "${super.nameString()}(timeMillis=$time)"
}
