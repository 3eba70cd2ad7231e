package app.core

import android.content.Context
import info.garlalix.news.model.News
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads one resident news item with its image and shows it in the resident notification of
 * [service], the resident service or job. Without news the notification offers a refresh instead.
 */
fun ResidentPushCoroutine(
    scene: String?,
    service: Context,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    val config = AppRemoteConfig.getPushRemoteConfig().residentPush
    // requestFre is in minutes, so 30 gives 1,800,000 ms.
    val interval = config.requestFre * 60L * 1000
    val news = try {
        Analytics.newsRepository().fetchNews(NewsType.RESIDENT, interval, config.count, config.requestFre) as News?
    } catch (e: Exception) {
        CrashReporter.get().recordException(e)
        null
    }
    DebugLog.log("ResidentPushCoroutine scene=$scene, news=${news?.id}")
    val bitmap = if (news != null) NewsPushWorker.loadPushImage(service, news.bigImage) else null
    // A null scene would show the loading state, so a start without one reports as "refresh".
    NewsNotifier.showResidentNotification(service, news, bitmap, scene ?: "refresh", false)
}
