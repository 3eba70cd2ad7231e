package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.interests.InterestsManagerActivity

suspend fun observeInterests(activity: InterestsManagerActivity) {
    val state = (activity.viewModel.value as InterestsViewModel).state
    // Suspends while collecting; every state emission is passed to a NewsCollector.
    AppUtils.flowWithLifecycle(state, activity.lifecycle).collect(NewsCollector(activity, 9))
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun InterestsObserverCoroutine(activity: InterestsManagerActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { observeInterests(activity) }
