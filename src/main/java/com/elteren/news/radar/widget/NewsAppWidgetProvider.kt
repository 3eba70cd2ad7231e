package com.elteren.news.radar.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import app.core.Analytics
import app.core.NewsWidgetUpdater
import app.core.WidgetViewHelper
import info.garlalix.news.model.News
import kotlinx.coroutines.launch

/** The 4x2 widget with two top stories. */
class NewsAppWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (appWidgetIds.isEmpty()) return
        val appContext = context.applicationContext
        Analytics.appScope.launch {
            NewsWidgetUpdater(appWidgetManager, appWidgetIds, appContext).update()
        }
    }

    companion object {
        // Request codes of the widget's click intents; each intent takes the next one, so the
        // two stories never share a PendingIntent.
        @JvmStatic
        var nextRequestCode = 1000

        /** The widget's views for the two stories; the first id goes into the click intents. */
        @JvmStatic
        suspend fun updateNewsWidget(
            appWidgetIds: IntArray,
            firstNews: News,
            secondNews: News,
            context: Context,
            showTag: Boolean
        ): RemoteViews = WidgetViewHelper(0).renderNewsWidget(appWidgetIds, firstNews, secondNews, context, showTag)
    }
}
