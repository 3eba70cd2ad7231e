package app.core

internal suspend fun NewsListViewModel.fetchNotifications(
    j: RunningJob?, append: Boolean
) {
    if (j != null && j.isActive) CoroutineUtils.awaitJob(j)
    val list = NewsRepository.notifications().loadPage(page, 20) as List<*>
    val newsNotifies = CoroutineUtils.tagAll("notify", list)
    // The page advances only when items came back, so an empty load requests the same page again.
    if (list.isNotEmpty()) page++
    // The page's list state (which load set to loading), not the (flag, count) pair.
    val e = listState
    listState.updateState(null, LoadedState(if (append) (e.value as FeedState).items + newsNotifies else newsNotifies, list.isNotEmpty()))
}
