package app.core

import android.appwidget.AppWidgetManager

/**
 * App Widget Update 任务
 */
class AppWidgetUpdateTask(
    private val manager: AppWidgetManager?,
    private val appWidgetIds: IntArray,
    private val fasterCacheSetting: Boolean,
) {

    /**
     * manager must be non-null, or `!!` throws NullPointerException. The third argument is always
     * false.
     */
    suspend fun run() {
        AdEventTools.instanceFour.updateWidgetsWithNews(
            manager!!, appWidgetIds, false, fasterCacheSetting
        )
    }
}
