package app.core

import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SearchStateCollector(val activity: SearchAndHotNewsActivity, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * A fresh instance bound to the same activity is built for every invocation.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        return SearchStateCollector(activity, continuation as Continuation<Any?>)
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as SearchStateCollector).run()
    }

    /**
     * `run` suspends in `collect` until the flow completes or the coroutine is cancelled.
     */
    suspend fun run() {


        val stateFlow = (activity.viewModel as ReportSource).uiState
        val lifecycle = activity.lifecycle
        val flowWithLifecycle =
            LifecycleFlows.bindToLifecycle(stateFlow, lifecycle)
        val newsCollector: NewsCollector = NewsCollector(activity, 17)

        flowWithLifecycle.collect(newsCollector)
    }
}
