package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The summary row's expand toggle, as Launchers.launch runs it: logs the row's new state. */
internal fun SummaryToggleTask(viewModel: SummaryViewModel, expanded: Boolean, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    {
        val logger = Logs.forest
        logger.tag("SummaryAd")
        logger.debug("summary ${viewModel.news.id} expanded=$expanded")
    }
