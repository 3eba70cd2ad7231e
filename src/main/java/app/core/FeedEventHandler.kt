package app.core

/**
 * Applies the changes of partner news ([TaboolaNewsChangeEvent]) to a feed's list; [kind] 0 is
 * the trending feed of [viewModel]: a news read or made trending is marked so in its row (on a
 * copy, so the earlier state keeps its rows); other changes leave the list as it is.
 */
class FeedEventHandler(private val viewModel: FeedViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind != 0) throw IllegalArgumentException("FeedEventHandler has no kind $kind")
        val event = value as TaboolaNewsChangeEvent
        val changedId = event.news.getId()
        val previous = viewModel.itemsFlow.value
        var changed = false
        val rows = previous.items.map { row ->
            if (row !is TaboolaNewsItem || row.news.getId() != changedId) return@map row
            val news = row.news
            val updated = when (event.type) {
                NewsChangeType.IS_READ -> if (news.isRead) null else news.copy().also { it.isRead = true }
                NewsChangeType.TRENDING -> if (news.isTrending) null else news.copy().also { it.isTrending = true }
                else -> null
            }
            if (updated == null) row else {
                changed = true
                TaboolaNewsItem(updated)
            }
        }
        if (changed) viewModel.itemsFlow.value = previous.withItems(rows)
    }
}
