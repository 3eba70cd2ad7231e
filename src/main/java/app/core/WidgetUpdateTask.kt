package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.appwidget.AppWidgetManager
import android.content.Context

class WidgetUpdateTask(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
) {
    suspend fun run() {
        val mutex = WeatherUnitManagerImpl.instance.flow
        // Runs the widget updater through runWith, passing the weather unit manager's shared flow.
        ActivityTracker2.runWith(mutex, WeatherWidgetUpdater(context, appWidgetManager, null) as suspend (Any?) -> Unit)
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun WeatherWidgetUpdateBlock(context: Context, appWidgetManager: AppWidgetManager, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { WidgetUpdateTask(context, appWidgetManager).run() }
