package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending wrapper; all work happens in source.reload().
 */
suspend fun reloadFollowing(source: FollowingViewModel) {
    source.reload()
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ReloadCoroutine(source: FollowingViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { reloadFollowing(source) }
