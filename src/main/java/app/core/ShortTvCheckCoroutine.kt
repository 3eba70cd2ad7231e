/*
 * Loads the overview short video into shortTvFlow when enabled, then collects bookmark events. For
 * each Bookmark it raises the video's unlock count by one and moves the link out of the attempted
 * ids.
 */
package app.core

import android.util.Log
import kotlinx.coroutines.flow.update

/** 刷新短视频数据，然后一直监听收藏事件 */
private suspend fun SummaryViewModel.shortTvCheckCoroutine() {
    val isShowShortTv = AppRemoteConfig.isShowShortTv()
    AppLog.debug("isShowShortTv=$isShowShortTv")
    // Loading needs both the remote config switch and the analytics config flag.
    if (isShowShortTv && Analytics.config().isShortTvEnabled()) {
        shortTvFlow.value = ContentSource.instance.load("overview")
    }
    SharedEventBus.flowFor(BookmarkAction2::class.java).collect { event ->
        if (event !is BookmarkAction2.Bookmark) return@collect
        // Both branches add one to unlockCount, treating null as 0, but this one also moves the
        // link from attempted to tracked ids.
        if (event.link in NewsAnalytics.attemptShortIds) {
            shortTvFlow.update { shortTv ->
                NewsAnalytics.attemptShortIds = NewsAnalytics.attemptShortIds - event.link!!
                NewsAnalytics.trackedShortIds += event.link
                shortTv?.copy(
                    shortVideo = shortTv.shortVideo?.copy(unlockCount = (shortTv.shortVideo.unlockCount ?: 0) + 1)
                )
            }
        } else {
            shortTvFlow.update {
                it?.copy(shortVideo = it.shortVideo?.copy(unlockCount = (it.shortVideo.unlockCount ?: 0) + 1))
            }
        }
        NewsAnalytics.attemptShortIds = NewsAnalytics.attemptShortIds - event.link
        // Links found in shortIds are added to the tracked ids even if they were never attempted.
        val hasShortVideo = event.link in NewsAnalytics.shortIds
        // 添加进已返利
        if (hasShortVideo) NewsAnalytics.trackedShortIds += event.link!!
        Log.d("shortTV", "add favorite hasShortVideo=$hasShortVideo event=${event.link} list=${NewsAnalytics.trackedShortIds}, ")
    }
}
