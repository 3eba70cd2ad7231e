package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * Stops the previous load, then loads the hot news into the view model's state.
 */
suspend fun newsLoad(previousJob: Job?, viewModel: FeedSourceC) {
    val state = viewModel.state
    if (previousJob != null && previousJob.isActive) {
        // cancelAndJoin waits until the old load has stopped, so none of its emissions can follow
        // NewsLoading.
        previousJob.cancelAndJoin()
    }
    state.emit(NewsLoading())
    val news = Analytics.newsRepository().fetchHotNews()
    if (news.exceptionOrNull() == null) {
        val list2 = news.getOrNull() as List<News>
        viewModel.totalCount = list2.size
        val list = list2.map { obj ->
            NewsCard(obj, false, false, viewModel.source)
        }

        state.emit(NewsLoaded(list, false))
    } else {
        // On failure totalCount keeps its previous value.
        state.emit(NewsFailed(emptyList(), false))
    }

}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun NewsLoadCoroutine(previousJob: Job?, viewModel: FeedSourceC, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { newsLoad(previousJob, viewModel) }

/** The hot news fragment's load: the same body as [NewsLoadCoroutine]. */
fun FeedRefreshJob(previousJob: Job?, viewModel: FeedSourceC, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { newsLoad(previousJob, viewModel) }

/** The hot news reload from the error row: the same body as [NewsLoadCoroutine]. */
fun RestartJobTask(previousJob: Job?, viewModel: FeedSourceC, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { newsLoad(previousJob, viewModel) }
