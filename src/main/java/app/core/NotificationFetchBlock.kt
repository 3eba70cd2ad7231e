package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The block that CoroutineLauncher.launch runs to load the next page of notifications into
 * [model] (see fetchNotifications), after [previous] finished; [completion] is the compiled
 * call's continuation slot, unused.
 */
fun NotificationFetchCoroutine(
    previous: Job?,
    model: NewsListViewModel,
    append: Boolean,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { model.fetchNotifications(previous, append) }
