package app.core

import info.garlalix.news.model.TaboolaNews
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the partner news of each finished load of a list ([listState]) as the stories shown on
 * the next start (see NewsRepository.saveTaboolaNewsCache); loads that brought none keep the
 * earlier ones. [completion] is the compiled call's continuation slot, unused.
 */
class ListStateCollector(
    private val listState: StateFlow<FeedState>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.collect { state ->
            if (state !is BookmarkLoaded) return@collect
            val news: List<TaboolaNews> = state.items.filterIsInstance<TaboolaNewsItem>().map { it.news }
            if (news.isNotEmpty()) Analytics.newsRepository().saveTaboolaNewsCache(news)
        }
    }
}
