package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import kotlinx.coroutines.flow.FlowCollector

/** Shows each summary page state: kind 0 submits the page's rows to the summary list. */
class SummaryStateCollector(private val activity: SummaryActivity, private val kind: Int) :
    FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        activity.summaryAdapter.value.submitList(value)
        // The rows are in: the spinner shown while the page's news loads (needLoadNews) goes.
        activity.loadingDialog?.dismiss()
    }
}
