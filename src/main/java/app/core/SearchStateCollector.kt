/*
 * Collects the search activity's view model UI state while the activity's lifecycle allows and
 * passes each state to a NewsCollector. The view model is cast to ReportSource to reach uiState,
 * and LifecycleFlows.bindToLifecycle ties the flow to the lifecycle before collection starts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SearchStateCollector(val activity: SearchAndHotNewsActivity, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return SearchStateCollector(activity, continuation as Continuation<Any?>)
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Starts the fresh copy with a success result, which takes the starting branch of
        // invokeSuspend.
        return (create(coroutineScope, continuation) as SearchStateCollector).invokeSuspend(Result.success(Unit))
    }

    /**
     * Guards against starting run twice.
     */
    private var label = 0

    /** Starts [run] on the first call; the call after [run] has finished ends the block. */
    override fun invokeSuspend(result: Any?): Any? {
        if (result is Result.Failure) throw result.exception
        if (label != 0) {
            return Unit
        }
        label = 1
        // This lambda is the block's completion, so finishing run resumes this object, and label 1
        // then ends it.
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(this)
    }

    suspend fun run() {


        // Throws ClassCastException if the view model is not a ReportSource.
        val stateFlow = (activity.viewModel as ReportSource).uiState
        val lifecycle = activity.lifecycle
        val flowWithLifecycle =
            LifecycleFlows.bindToLifecycle(stateFlow, lifecycle)
        val newsCollector: NewsCollector = NewsCollector(activity, 17)

        flowWithLifecycle.collect(newsCollector)
    }
}
