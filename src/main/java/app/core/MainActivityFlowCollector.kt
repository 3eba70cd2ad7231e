/*
 * Acts as a suspend lambda: invoking it with a scope ignores the scope and suspends while
 * collecting ReactionReadMoreEvent from SharedEventBus into a MainActivityEventCollector for the
 * activity.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.main.MainActivity

class MainActivityFlowCollector(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: MainActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        SharedEventBus.flowFor(ReactionReadMoreEvent::class.java)
            .collect(MainActivityEventCollector(activity, 4))
    }
}
