package app.core

import com.elteren.news.radar.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the tab badges for a page of the Notify tab (kind 0, the pushed news page): a positive
 * count on the notify tab means new pushes, so the page loads its first page again.
 */
class ConfigDataCollector(private val owner: FollowViewModel, private val kind: Int) : FlowCollector<Map<Int, Int>> {
    private var lastCount = -1

    override suspend fun emit(value: Map<Int, Int>) {
        val count = value[R.id.page_notify] ?: -1
        if (count > 0 && count != lastCount) owner.refresh()
        lastCount = count
    }
}
