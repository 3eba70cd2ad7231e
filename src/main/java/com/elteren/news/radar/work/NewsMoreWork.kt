/*
 * Sends one user action on a news item to the news repository, chosen by the input string "type"
 * and keyed by news_id and source_id. The work succeeds only when that report returns true.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.Analytics
import app.core.NewsChangeEvent
import app.core.NewsChangeType
import app.core.SharedEventBus
import app.core.post
import info.garlalix.news.model.News

class NewsMoreWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing source_id is passed on as -1; only a missing news_id fails the work here.
        val nid = inputData.getLong("news_id", -1)
        val sourceId = inputData.getLong("source_id", -1)
        if (nid == -1L) {
            return Result.failure()
        }
        val s = inputData.getString("type") ?: return Result.failure()
        // Stays false for an unrecognised type, so the work ends with failure.
        var result = false
        when (s) {
            "news_view" -> {
                result = Analytics.newsRepository().reportView(nid, sourceId)
            }
            "news_fake" -> {
                result = Analytics.newsRepository().reportFake(nid, sourceId)
            }
            "news_like" -> {
                result = Analytics.newsRepository().reportLike(nid, sourceId, 1)
            }
            "news_unlike" -> {
                result = Analytics.newsRepository().reportLike(nid, sourceId, 0)
            }
            "news_not_interest" -> {
                // The event is posted before the report, so listeners see the change even when the
                // report fails.
                SharedEventBus.flowFor(NewsChangeEvent::class.java).post(
                    NewsChangeEvent(
                        NewsChangeType.NOT_INTEREST,
                        News.fromId(nid)
                    )
                )
                result = Analytics.newsRepository().reportNotInterest(nid, sourceId)
            }
            "news_feedback" -> {
                val feedback = inputData.getString("feedback") ?: return Result.failure()
                result = Analytics.newsRepository().reportFeedback(nid, sourceId, feedback)
            }
        }
        return if (result) Result.success() else Result.failure()
    }

}
