/*
 * Runs as a two-argument suspend lambda for MeFragment. It collects the view model's uiState,
 * limited to the fragment's lifecycle, into a UserProfileCollector. create makes a fresh copy for
 * each invocation, and invokeSuspend is a state machine keyed on label.
 */
package app.core

import app.core.UserProfileCollector as AnalyticsImpl

class LifecycleCollector2(@JvmField val fragment: MeFragment, completion: CoroutineContinuation?) :
        SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): CoroutineContinuation {
        return LifecycleCollector2(fragment, completion as CoroutineContinuation?)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as LifecycleCollector2).invokeSuspend(Unit)
    }

    // Collects the view model state while the fragment's lifecycle is active.
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val state = label
        // Label 1 means the collect call suspended and has now resumed, so only its result is
        // checked. Any other nonzero label throws.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            CoreUtils.throwOnFailure(result)
        } else {
            CoreUtils.throwOnFailure(result)
            val host = fragment
            val uiState = host.getViewModel().uiState
            val lifecycle = host.lifecycle
            val flow = LifecycleFlows.flowWithLifecycle(uiState, lifecycle)
            val collector = AnalyticsImpl(host, 2)
            // Set before collect, so a resume after suspension enters the label 1 branch.
            label = 1
            if (flow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
