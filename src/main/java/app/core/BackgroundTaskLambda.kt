package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun NewsListViewModel.backgroundTask() {
    val newsRepository = Analytics.newsRepository()
    val newsDao = newsRepository.database.newsPushDao()
    // The DAO work finishes before the list state is replaced with an empty one.
    DatabaseCoroutines.execute(newsDao.database, NewsDaoCallable(newsDao, 0))
    listState.value = NewsListUiState(emptyList(), false)
}

/**
 * The Notify tab's "clean" once confirmed, as the block CoroutineLauncher.launch runs: the
 * background task above. [completion] is the compiled call's continuation slot, unused.
 */
fun BackgroundTaskLambda(viewModel: NewsListViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.backgroundTask() }
