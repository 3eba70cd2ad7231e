package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.Analytics
import info.garlalix.news.datasource.network.model.NetworkNewsCategory

/**
 * Tells the server the news categories the user now follows (tag/follow), after the interests
 * screen changed them. The screen hands the categories over in [categories] before it enqueues
 * the work; a failed request is retried.
 */
class RefreshCategoryWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        @Volatile
        var categories: List<NetworkNewsCategory>? = null
    }

    override suspend fun doWork(): Result {
        val chosen = categories ?: return Result.success()
        val tags = chosen.joinToString(",") { it.id.toString() }
        val result = Analytics.newsApi().followTags(tags)
        if (result.isFailure) return Result.retry()
        categories = null
        return Result.success()
    }
}
