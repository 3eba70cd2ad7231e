package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Today's hot news (news/dailyhot), for the search page's hot list and the "today's hot" page:
 * the load state, the running load and how many hot news came back.
 */
class FeedSourceC : CloseableRegistry() {

    /** Where the list is shown ("hot" or "today_hot"); the rows carry it as their source. */
    var from: String = ""

    val source: String
        get() = from

    /** The load the search page's hot list started last. */
    var job: Job? = null

    /** The load the "today's hot" page started last. */
    var loadJob: Job? = null

    /** The load state: loading, the loaded rows, or failed. */
    val state = MutableStateFlow<Any?>(null)

    /** True while the list shows its loading indicator. */
    val loadingState = MutableStateFlow(false)

    /** How many hot news the last successful load returned. */
    var totalCount = 0

    /** The same count, as the back-click event reports it. */
    val hotCount: Int
        get() = totalCount

    /** The load state, as the hot news list collects it. */
    val feed: StateFlow<Any?>
        get() = state

    /** The same state, as the "today's hot" page collects it. */
    val hotNewsFlow: StateFlow<Any?>
        get() = state
}
