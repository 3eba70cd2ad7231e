/*
 * Collects the activity view model's hot-news flow through AppUtils.flowWithLifecycle, bound to
 * the activity's lifecycle. Each value goes to a collector built with the activity.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import app.core.TodayHotNewsCollector as ActivityFlowCollector

suspend fun todayHotNewsCoroutine(activity: TodayHotNewsActivity) {

    val flow = AppUtils.flowWithLifecycle(activity.viewModel.hotNewsFlow, activity.lifecycle)
    // collect suspends until the flow completes, so this coroutine keeps running while the flow
    // emits.
    flow.collect(ActivityFlowCollector(activity, 22))

}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun TodayHotNewsCoroutine(activity: TodayHotNewsActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { todayHotNewsCoroutine(activity) }
