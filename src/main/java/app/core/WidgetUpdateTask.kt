package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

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

/**
 * The block that CoroutineLauncher.launch runs for the weather widgets: they show the saved
 * location's forecast, again on each change of it (WidgetUpdateJob), and a temperature-unit
 * change refreshes them (WidgetUpdateTask). [completion] is the compiled call's continuation slot, unused.
 */
fun WeatherWidgetUpdateBlock(context: Context, appWidgetManager: AppWidgetManager, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    {
        launch { WidgetUpdateTask(context, appWidgetManager).run() }
        val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, WeatherAppWidgetProvider::class.java))
        val location = Analytics.locationRepository().observeLocation().first()
        if (location != null) {
            val skipInit = Ref.BooleanRef()
            WeatherServices.getPrimaryService().observeWeather(location.latitude, location.longitude)
                .collect { WidgetUpdateJob(skipInit, appWidgetManager, ids, context, location).run(it) }
        }
    }
