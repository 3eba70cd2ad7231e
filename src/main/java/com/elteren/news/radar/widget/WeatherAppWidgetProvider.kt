package com.elteren.news.radar.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import kotlinx.coroutines.Job
import app.core.WidgetHelper

/** The 2x2 widget with the current weather of the saved location. */
class WeatherAppWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetHelper.refreshWeatherWidgets(context.applicationContext, appWidgetManager)
    }

    companion object {
        // The running refresh; WidgetHelper cancels it before starting the next.
        @JvmStatic
        var refreshJob: Job? = null

        // Set when a temperature-unit change refreshes the widgets, so that refresh logs no
        // widget_update event.
        @JvmField
        var suppressUpdateEvent = false
    }
}
