package app.core

import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity

suspend fun todayHotNewsCoroutine(activity: TodayHotNewsActivity) {

    val flow = lifecycleAwareFlow(activity.viewModel.hotNewsFlow, activity.lifecycle)
    // collect returns only when the wrapped flow completes, suspending the caller until then.
    flow.collect(ActivityFlowCollector(activity, 22))

}
