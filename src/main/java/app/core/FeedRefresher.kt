/*
 * Loads a page of news for a FeedViewModel and publishes the resulting state to its items flow.
 * First it passes a still-active earlier job to AppInstalledChecker.joinJob, then calls
 * FeedViewModel.loadItems and reads the session, view id and stage from the feed for the
 * repository request. On success it may replace the feed's session, merges or replaces the list,
 * drops duplicate ids, advances loadStage and publishes BookmarkLoaded. On failure it publishes
 * EmptyResult or the unchanged list. Either branch can set pendingRefresh.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import info.garlalix.news.model.TaboolaNews

class FeedRefresher(
    private val scope: Job?,
    private val feed: FeedViewModel,
    private val append: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(scope: Job?, feed: FeedViewModel, append: Boolean, completion: Continuation<*>?) : this(scope, feed, append)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val itemsFlow = feed.itemsFlow

        scope?.let { current ->
            if (current.isActive) AppInstalledChecker.joinJob(current)
        }

        FeedViewModel.loadItems(
            feed, append,
        )

        val lastSession = feed.loadSource
        val viewId = feed.sessionId
        val step = feed.loadStage

        val result = Analytics.newsRepository().fetchTaboolaNews(
            session = lastSession,
            viewId = viewId,
            step = step,
        )

        val state = result.fold(
            onSuccess = { items: List<TaboolaNews> ->
                val previousSession = feed.loadSource
                val newSession = items.firstOrNull()?.session

                if (newSession != null) {
                    // The session is replaced only when the first returned item carries one, so an
                    // empty result keeps the old session.
                    feed.loadSource = newSession
                }

                val filtered = items.toItems()

                // New items come first, so deduplication keeps them over the existing ones
                val merged = if (append) {
                    // distinctBy keeps the first item for each news id: new [A,B] with existing
                    // [B,C] gives [A,B,C], holding the new B. Every merged item must be a
                    // TaboolaNewsItem, or the cast in the key throws.
                    filtered + itemsFlow.value.items
                } else {
                    filtered
                }

                val beforeDedup = merged.size

                val deduped = merged.distinctBy { item ->
                    (item as TaboolaNewsItem).news.getId()
                }

                CallbackRegistry.log(
                    "lastSession=$previousSession, newSession=${feed.loadSource}, " +
                            "viewId=${feed.sessionId}, newList=${items.size}, " +
                            "去重前size=$beforeDedup, 去重后size=${deduped.size}"
                )

                val refreshAfter = ++feed.loadStage == 1 || feed.loadStage == 0

                if (refreshAfter) {
                    // loadStage is incremented before the test on every success, so the flag is
                    // set only when the stage becomes 1 (from 0) or 0 (from -1).
                    feed.pendingRefresh = true
                }

                BookmarkLoaded(
                    items = deduped,
                    hasMore = filtered.isNotEmpty(),
                )
            },
            onFailure = {
                if (itemsFlow.value.items.isEmpty() || append) {
                    EmptyResult(itemsFlow.value.items, append)
                } else {
                    val refreshAfter = feed.loadStage == 1 || feed.loadStage == 0
                    if (refreshAfter) {
                        feed.pendingRefresh = true
                    }

                    // On failure the stage is not advanced, and more pages are reported only while
                    // loadStage is above 0.
                    BookmarkLoaded(itemsFlow.value.items, feed.loadStage > 0)
                }
            },
        )

        itemsFlow.resultCallback(result = state)
    }

    private fun MutableFlow<*>.resultCallback(result: Any) {
        updateState(null, result)
    }
}
