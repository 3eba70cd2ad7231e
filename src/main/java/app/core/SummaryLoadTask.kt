package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block that starts the summary page's load: the first page of related news. [completion] is the compiled call's continuation slot, unused. */
internal fun SummaryLoadTask(activity: SummaryActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { activity.getViewModel().reload(true) }
