package com.elteren.news.radar.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.core.WidgetHelper
import kotlinx.coroutines.Job

/** The weather widget: an update redraws every weather widget from the stored forecast. */
class WeatherAppWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (appWidgetIds.isEmpty()) return
        WidgetHelper.refreshWeatherWidgets(context.applicationContext, appWidgetManager)
    }

    companion object {
        /**
         * Set while the app itself redraws the widgets after a setting changed, so the widget
         * update job does not report that redraw as a widget update event.
         */
        @JvmStatic
        var suppressUpdateEvent: Boolean = false

        /** The widget refresh running now; a new refresh cancels it. */
        @JvmStatic
        var refreshJob: Job? = null
    }
}
