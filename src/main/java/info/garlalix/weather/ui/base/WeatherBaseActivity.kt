package info.garlalix.weather.ui.base

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.MenuItem
import app.core.ActivityTracker3
import app.core.Analytics
import app.core.AppOpenConfig
import app.core.AppUtils3
import app.core.WarningSource
import app.core.WeatherServices
import info.garlalix.utils.BaseContextActivity

open class WeatherBaseActivity : BaseContextActivity() {
    /**
     * The Up arrow goes through the back dispatcher, so registered back callbacks also handle it.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onRestart() {
        WeatherServices.getWeatherConfig()
        // Returning to an existing task is reported as an app open from "recent"
        if (AppOpenConfig.isRestartTrackingEnabled()) {
            ActivityTracker3.isAppStart = false
            Analytics.launchState.value.isPending = false
            val tracker = Analytics.getTracker()
            tracker.logEvent(
                    "app_open", *arrayOf(
                    "start_type" to "recent"
                    , "is_background" to ActivityTracker3.isBackground.toString()
                    , "is_app_start" to false.toString()
            )
            )
        }
        // Runs after the event is logged.
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        AppUtils3.setFromRecent(this, true)
    }

    /** The parcelable extra under key, on every API level; null when absent. */
    @Suppress("DEPRECATION")
    inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(key, T::class.java) else getParcelableExtra(key) as? T

    /** The alert page's source in the referrer extra; null when absent or out of range. */
    fun Intent.getWarningSource(): WarningSource? =
        WarningSource.values().getOrNull(getIntExtra("zipNews.referrer", -1))

    companion object {
        /** The extra of the hourly detail page that holds its ForecastSource. */
        const val KEY_INTENT_ALERT_STATE = "intent_alert_state"
    }
}
