package app.core

import com.elteren.news.radar.ui.location.EditLocationActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The edit-location screen's event collector: each LocationEvent refreshes the location list
 * (the body is loadLocation in LocationLoadCoroutine.kt). [completion] is the compiled call's
 * continuation slot, unused.
 */
fun LocationListCollector(activity: EditLocationActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { loadLocation(activity) }
