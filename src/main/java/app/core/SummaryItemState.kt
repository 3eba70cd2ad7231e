package app.core

import info.garlalix.news.model.News

/** A row of the summary page that shows [news]; [expanded] is whether its text is opened out. */
open class SummaryItemState(val news: News) : DiffItem {
    var expanded = false

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is SummaryItemState && newItem.javaClass == javaClass && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is SummaryItemState && newItem.javaClass == javaClass && newItem.news == news && newItem.expanded == expanded
}

/** The summary page's head row (the news with its source's follow state), under the name its readers use. */
typealias SummaryHeaderItemState = SummaryHeaderItemUiState
