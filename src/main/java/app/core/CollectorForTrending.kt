package app.core

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the trending card's events (shown, closed) for the feed page [owner]; each event has
 * the page's list drawn again. [kind] 0 is the feed page's collector.
 */
class CollectorForTrending(private val owner: TrendingHost, private val kind: Int) : FlowCollector<Any?> {
    @SuppressLint("NotifyDataSetChanged")
    override suspend fun emit(value: Any?) {
        owner.recyclerView?.adapter?.notifyDataSetChanged()
    }
}
