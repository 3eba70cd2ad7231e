/*
 * Fetches one news item by id for a deeplink and opens the summary screen when it is found. It
 * records whether nothing came back and closes the dialog in either case.
 */
package app.core

import app.core.NewsNotifier as SummaryActivity
import app.core.RequestExecutor as EventTracker

class DeeplinkNewsLoader(
    private val newsId: Long,
    private val dialog: DeeplinkDialog
) {

    // 加载新闻并更新 UI
    suspend fun load() {
        // A failed request and an empty result both leave news null.
        val newsResp = Analytics.newsRepository().getNewsByNewsId(newsId).getOrNull()
        val news = newsResp?.firstOrNull()

        if (news != null) {
            SummaryActivity.startSummaryActivity(dialog.context, news, "deeplink", true)
        }

        dialog.isEmpty = news == null
        if (!dialog.isEmpty) {
            // 如果是第一次引导，手动触发首次引导完成事件
            if (!Analytics.prefs().firstGuideComplete) {
                EventTracker.logEvent(Analytics.appContext(), "first_guide_complete")
                Analytics.prefs().firstGuideComplete = true
            }
        }

        // 关闭对话框
        dialog.dismiss()
    }
}
