/*
 * Refreshes home-screen widgets with news as a suspend function object. Invoking it ignores the
 * scope and calls run(), which passes the widget ids and cache flag on with the third argument
 * fixed to false.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.appwidget.AppWidgetManager

/**
 * App Widget Update 任务
 */
class AppWidgetUpdateTask(
    private val manager: AppWidgetManager?,
    private val appWidgetIds: IntArray,
    private val fasterCacheSetting: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(manager: AppWidgetManager?, appWidgetIds: IntArray, fasterCacheSetting: Boolean, completion: Continuation<*>?) :
        this(manager, appWidgetIds, fasterCacheSetting)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // manager!! throws NullPointerException when the task was built with a null manager.
        AdEventTools.instanceFour.updateWidgetsWithNews(
            manager!!, appWidgetIds, false, fasterCacheSetting
        )
    }
}
