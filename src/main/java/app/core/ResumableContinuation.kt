/*
 * Keeps a continuation's state in mutable fields: resuming it clears the stored continuation and
 * records the outcome, and it always reports an empty coroutine context.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.DefaultConstructorMarker
import app.core.RecursiveScopeBase as DefaultArgsBase
import app.core.ResumeTarget as SuspendContinuation

class ResumableContinuation(marker: DefaultConstructorMarker?) : DefaultArgsBase(marker), SuspendContinuation {
    var function: RecursiveBlock? = null
    var value: Unit? = null
    var continuation: SuspendContinuation? = null
    var result: Any? = null

    override fun getContext(): CoroutineContext {
        return EmptyCoroutineContext
    }

    /**
     * Stores the outcome without unwrapping it, so result may hold either a value or a failure
     * wrapper.
     */
    override fun resumeWith(outcome: Any?) {
        this.continuation = null
        this.result = outcome
    }
}
