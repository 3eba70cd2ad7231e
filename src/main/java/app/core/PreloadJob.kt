package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the read history DAO task, then publishes an empty list state.
 */
internal suspend fun preload(viewModel: ReadViewModel2) {
    val repository = Analytics.repositories().database.readHistoryRepository()
    AppRoutines.performSuspending(repository.orchestrator, DaoTask(repository, 4))
    // Published only after the DAO task returns.
    viewModel.uiState.value = LoadedState(emptyList(), false)
}

/**
 * The read list's "clean" confirmed: every read news is forgotten, then the list starts again
 * from its first page, now empty. [completion] is the compiled call's continuation slot, unused.
 */
fun PreloadJob(viewModel: ReadViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    Analytics.newsRepository().clearReadNews()
    viewModel.reset()
    viewModel.load()
}
