package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.ui.WeatherActivity
import kotlinx.coroutines.launch

/** Small actions the list click handlers share. */
object AppHelper {
    /** Logs the event [name], with no parameters, on [tracker]. */
    @JvmStatic
    fun logEvent(tracker: AnalyticsTracker2, name: String) {
        tracker.logEvent(name)
    }

    /** Marks the card's news read in the background; listeners hear of it when it is stored. */
    @JvmStatic
    fun markRead(context: Context, card: NewsCard) {
        Analytics.appScope.launch {
            MarkNewsReadCoroutine(card.news).markRead()
        }
    }

    /**
     * Opens the weather page for [location], telling it where it was opened from. The page reads
     * the forecast of the saved location in the [unit] of the settings itself.
     */
    @JvmStatic
    fun openWeather(context: Context, location: GeoLocation?, referrer: Enum<*>, unit: Any?) {
        val intent = Intent(context, WeatherActivity::class.java)
        AppUtils3.putReferrerExtra(intent, referrer)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
