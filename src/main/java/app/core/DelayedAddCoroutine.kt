package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 延迟 500ms 后添加到已跟踪列表 */
private suspend fun delayedAddCoroutine(ids: ArrayList<Long>) {
    // The ids are added only after 500 ms, and cancelling during the delay adds none.
    delay(500)
    NewsAnalytics.trackedShortIds.addAll(ids)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun DelayedAddCoroutine(ids: ArrayList<Long>, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { delayedAddCoroutine(ids) }
