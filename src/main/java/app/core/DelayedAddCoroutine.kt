package app.core

import kotlinx.coroutines.delay

/** 延迟 500ms 后添加到已跟踪列表 */
private suspend fun delayedAddCoroutine(ids: ArrayList<String>) {
    // The ids are added only after 500 ms, and cancelling during the delay adds none.
    delay(500)
    NewsAnalytics.trackedShortIds.addAll(ids)
}
