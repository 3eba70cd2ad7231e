/*
 * Refreshes home screen news widgets from the news ids cached in preferences. The first two cached
 * ids are looked up in the news repository. When both stories are found, one RemoteViews holding
 * them is applied to every widget id; otherwise the update is passed to AdEventTools with
 * different flags.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import info.garlalix.news.model.News

class NewsWidgetUpdater(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray,
    private val context: Context
) {

    suspend fun update() {
        val shared = Analytics.prefs()
        // Each stored string is parsed with toLong, which throws NumberFormatException for a
        // non-numeric entry.
        val cached = shared.mmkv.getStringSet(shared.newsWidgetCacheNewsIdKey, null)?.map {
            it.toLong()
        }?.toLongArray()

        // Two stories are needed. With no set or a set of one id, such as {"42"}, the update goes
        // to updateWidgetsWithNews with both flags true.
        if (cached == null || cached.size < 2) {
            CallbackRegistry.listenerHub.apply {
                setTag("NewsWidget")
                error("update widget no cache $cached go fetch")
            }
            AdEventTools.instanceFour.updateWidgetsWithNews(appWidgetManager, appWidgetIds, true, true)
            return
        }

        val firstNews: News? = Analytics.newsRepository().getPushNewsById(cached[0]).getOrNull()
        val secondNews: News? = Analytics.newsRepository().getPushNewsById(cached[1]).getOrNull()
        // If either story is missing, the update takes the fallback path with the first flag
        // false.
        if (firstNews == null || secondNews == null) {
            CallbackRegistry.listenerHub.apply {
                setTag("NewsWidget")
                error("update widget cached news can't found")
            }
            AdEventTools.instanceFour.updateWidgetsWithNews(appWidgetManager, appWidgetIds, false, true)
            return
        }
        CallbackRegistry.listenerHub.apply {
            setTag("NewsWidget")
            error("update widget use cached news")
        }
        val views: RemoteViews =
            NewsAppWidgetProvider.updateNewsWidget(appWidgetIds, firstNews, secondNews, context, true)
        // One RemoteViews instance is shared by every widget id.
        for (appWidgetId in appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
