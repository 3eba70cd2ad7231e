package app.core

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 22: shows each hot news state the "today's hot" page's model emits (the loaded rows; none
 * while loading or after a failure) in the page's list. (ActivityFlowCollector where that page
 * collects.)
 */
class TodayHotNewsCollector(private val activity: TodayHotNewsActivity, private val kind: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            22 -> {
                val items: List<Any?> = when (value) {
                    is FeedState -> value.items
                    is List<*> -> value
                    else -> emptyList()
                }
                val recyclerView = activity.findViewById<RecyclerView>(R.id.news_content_rl) ?: return
                when (val adapter = recyclerView.adapter) {
                    is ListHandlerB -> adapter.presenter.submitData(items)
                    is ListAdapter<*, *> -> (adapter as ListAdapter<Any?, *>).submitList(items)
                }
            }
            else -> throw IllegalArgumentException("No collector of kind $kind")
        }
    }
}
