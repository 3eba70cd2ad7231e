package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class StateObserver(private val fragment: HotNewsFragment) {
    suspend fun observe() {
        // Collection of the feed is tied to the fragment's lifecycle.
        AppUtils.flowWithLifecycle(fragment.viewModel.feed, fragment.lifecycle)
            .collect(NewsCollector(fragment, 8))
    }
}

/** The hot news fragment's feed collection, as CoroutineLauncher.launch runs it; [completion] is the compiled call's continuation slot, unused. */
fun HotNewsLoadJob(fragment: HotNewsFragment, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { StateObserver(fragment).observe() }
