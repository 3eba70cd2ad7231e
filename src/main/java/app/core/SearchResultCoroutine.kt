/*
 * Runs a source search: it stores the query, emits a placeholder list, fetches and wraps the
 * results, logs whether any came back, then emits a no-result state or the item list.
 */
package app.core

suspend fun FeedSourceB.searchResult(query: String) {
    noResultData = query
    // This placeholder is shown while the request is running.
    listState.emitValue(listOf(ItemEqualityComparator))
    val items = Analytics.newsApi().searchSources(query).map { FeedItemB(it) }
    Analytics.tracker()
        .logEvent(
            "search_result_pv",
            *arrayOf(kotlin.Pair("exist", if (items.isNullOrEmpty()) "no" else "yes"))
        )
    if (items.isNullOrEmpty()) {
        // The no-result state carries the stored query.
        listState.emitValue(listOf(SearchNoResultState(noResultData)))
    } else {
        listState.updateState(null, items)
    }
}
