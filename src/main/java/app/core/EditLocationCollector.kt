/*
 * Suspend block that collects the edit-location view model's refresh events into a NewsCollector
 * built for the activity, only while the activity's lifecycle is at least started.
 */
package app.core

import kotlin.coroutines.Continuation

import androidx.lifecycle.flowWithLifecycle
import com.elteren.news.radar.ui.location.EditLocationActivity
import kotlinx.coroutines.CoroutineScope

class EditLocationCollector(private val activity: EditLocationActivity) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: EditLocationActivity, completion: Continuation<*>?) : this(activity)

    /**
     * The scope argument is unused; collect suspends until the flow ends or the caller is
     * cancelled.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.refreshEvents.flowWithLifecycle(activity.lifecycle).collect(
            NewsCollector(
                activity,
                4
            )
        )
    }
}
