package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * The search history's "remove all" confirmed: the page's list empties at once. [completion] is
 * the compiled call's continuation slot, unused.
 */
fun SearchJobRunner(viewModel: ReportSource, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.history.value = emptyList()
}

/**
 * The stored searches of the app's language are deleted, after the previous removal [previousJob]
 * has stopped, so two removals never run at once. [completion] is the compiled call's
 * continuation slot, unused.
 */
fun SearchHistoryJob(previousJob: Job?, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    previousJob?.cancelAndJoin()
    Analytics.newsRepository().database.searchHistoryDao().clear(Analytics.settings().languageCode)
}
