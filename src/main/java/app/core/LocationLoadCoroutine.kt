package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import info.garlalix.location.model.GeoLocation

import com.elteren.news.radar.ui.location.EditLocationActivity

suspend fun loadLocation(activity: EditLocationActivity) {
    CoroutineRunner.collectEvent(LocationEvent::class, EditLocationCoroutine(activity, null))
}

/**
 * A tapped location row: the location is saved as the selected one, under the name of the row's
 * kind, and the screen closes. Reselecting the current location saves nothing.
 */
suspend fun selectLocation(activity: EditLocationActivity, location: GeoLocation?, itemType: EditLocationItemUiState) {
    activity.viewModel.updateLocation(location, itemType as LocationSource)
    activity.finish()
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun LocationLoadCoroutine(activity: EditLocationActivity, location: GeoLocation?, itemType: EditLocationItemUiState, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { selectLocation(activity, location, itemType) }
