/*
 * Drives the weather page's news dialog and the screens reached from it, for an optional host
 * activity. On creation with a host, it asks the ad presenter to show for "weather" and keeps the
 * result in weatherAvailable; the ad's close callback clears it. show opens the news dialog only
 * when no ad is pending, the dialog was not dismissed, the view model has news, and it was not
 * shown yet. Closing the dialog sets dismissed, so it never reopens. Each navigation method
 * returns silently without a host, and the alert and daily pages also return without a successful
 * weather state.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.core.FeatureToggles as AdPresenter
import com.elteren.news.radar.ui.location.EditLocationActivity
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.ui.daily.detail.DailyDetailActivity
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity

class WeatherDialogHelper(
    val host: FragmentActivity?,
    val viewModel: WeatherViewModel,
) {
    var shown = false
    var dismissed = false
    /**
     * True while the ad started in init is showing; it blocks show until the ad's close callback
     * sets it false.
     */
    var weatherAvailable = false

    /** Whether a show is already on its way: the dialog is shown at most once while it is set. */
    var isRequesting: Boolean
        get() = shown
        set(value) {
            shown = value
        }

    init {
        host?.let {
            val onClose = { weatherAvailable = false }
            // A host that is a FragmentActivity but not an AppCompatActivity makes this cast throw
            // during construction.
            val activity = it as AppCompatActivity
            weatherAvailable = AdPresenter(activity, activity) { onClose() }.show("weather")
            if (!weatherAvailable) onClose()
        }
    }

    fun show(launcher: ResultLauncher?) {
        val activity = host ?: return
        // The checks run cheapest first, and shown is read last. Because shown is only set after
        // dialog.show(), a failure while building the dialog leaves it false, so a later call can
        // try again.
        if (weatherAvailable || dismissed) return
        val news = viewModel.news ?: return
        if (shown) return

        val onClose = { dismissed = true }
        val dialog = NewsDialogs.create(activity, news, ReferrerSource.WEATHER, launcher)
        dialog.onClose = { onClose() }
        dialog.show()
        shown = true
    }

    /** The news dialog of the weather page, once its ad is done. */
    fun showWeatherDialog(launcher: ResultLauncher?) = show(launcher)

    /** The location page, to pick the weather's place. */
    fun selectLocation() {
        val activity = host ?: return
        AnalyticsUtils.logEvent(AnalyticsProvider.get(), "weather_locate_click")
        val intent = Intent(activity, EditLocationActivity::class.java)
        AppUtils3.putReferrerExtra(intent, ReferrerType.WEATHER)
        activity.startActivity(intent)
    }

    fun showUnitSettings() {
        val activity = host ?: return
        activity.startActivity(Intent(activity, UnitSettingActivity::class.java))
    }

    /** The alert page with the shown forecast's warning. */
    fun showAlertList() {
        val activity = host ?: return
        val warning = shownForecast()?.warningForecast ?: return
        activity.startActivity(AlertIntents.create(activity, warning, null, WarningSource.WEATHER))
    }

    /** The daily detail page of the shown forecast, at the day of index. */
    fun showDailyForecastDetail(index: Int) {
        val activity = host ?: return
        val days = shownForecast()?.dailyForecast ?: return
        val bundle = Bundle()
        // The days are copied into an ArrayList as putParcelableArrayList requires, and that
        // bundle is then stored in the intent under the same key. The index is passed on without a
        // range check.
        bundle.putParcelableArrayList("extra_day_forecast", ArrayList<DailyForecast>(days))
        val intent = Intent(activity, DailyDetailActivity::class.java)
        intent.putExtra("extra_day_forecast", bundle)
        intent.putExtra("selected_index", index)
        AppUtils3.putReferrerExtra(intent, ReferrerDaily.CARD_DAILY)
        activity.startActivity(intent)
    }

    /**
     * A loading, failed or any other non-success state gives null, which makes the callers return
     * without navigating.
     */
    private fun shownForecast(): WeatherForecast? = (viewModel.weatherFlowLoader.value as? WeatherSuccess)?.weather
}
