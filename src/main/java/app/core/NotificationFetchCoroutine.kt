package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * The block that loads the next page (20 news) of the pushed news into [model]'s list: the news
 * cached for notice pushes, newest first. With [append] the page is added to the rows shown;
 * [previous] (the last load) is cancelled first. [completion] is the compiled call's continuation
 * slot, unused.
 */
fun NotificationFetchCoroutine(
    previous: Job?,
    model: NewsListViewModel,
    append: Boolean,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    previous?.cancelAndJoin()
    val pageSize = 20
    val cached = Analytics.newsRepository().queryNews(NewsType.NOTICE, Long.MAX_VALUE, (model.page + 1) * pageSize)
    val pageItems = cached.drop(model.page * pageSize).map { NewsItemState(it, false, false, FollowViewModel.followTag) }
    val current = model.listState.value as FeedState
    val items = if (append) current.items + pageItems else pageItems
    model.page++
    model.listState.value = model.replaceItem(BookmarkLoaded(items, pageItems.size >= pageSize))
}
