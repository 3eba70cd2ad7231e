/*
 * Shows the weather page: onCreate reads a forecast and a referrer from the launching intent, logs
 * a page-view event when both are present, and hosts a WeatherFragment in the container. The
 * fragment gets no direct reference to the activity; its back and location actions are wired to
 * onBack and onLocationClick as function references. onBack hands the exit to BackAdManager, while
 * onLocationClick logs a tap and opens the location page through the launcher the fragment
 * supplies.
 */
package info.garlalix.weather.ui.ui

import android.content.Intent
import android.os.Bundle
import app.core.AnalyticsProvider
import app.core.AnalyticsUtils
import app.core.BackAdManager
import app.core.ReferrerType
import app.core.ResultLauncher
import app.core.WeatherBackHandler
import com.elteren.news.radar.ui.location.EditLocationActivity
import app.core.AppUtils
import app.core.AppUtils3
import app.core.ForecastUtils
import app.core.Referrer
import app.core.SharedUtils
import app.core.SummaryAdManager
import app.core.WeatherFragment
import app.core.WeatherServices
import app.core.BackPressCallback
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity

class WeatherActivity : WeatherBaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_weather)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 10)

        // The forecast comes as a Bundle extra that holds the parcelable under the same key; a
        // missing bundle leaves forecast null, which skips the event below but still hands null to
        // the fragment.
        val forecast: WeatherForecast? =
                intent.getBundleExtra("extra_weather_forecast")
                    ?.let { b -> AppUtils.getParcelableCompat(b, "extra_weather_forecast", WeatherForecast::class.java) as WeatherForecast? }

        // The referrer is stored as an enum ordinal; the default -1 marks it absent and yields
        // null.
        val referrerHasORDINAL: Int = intent.getIntExtra("zipNews.referrer", -1)
        val referrer: Referrer? = if (referrerHasORDINAL < 0) null else Referrer.values()[referrerHasORDINAL]
        if (referrer != null && forecast != null) {
            val hasWarning: Boolean = ForecastUtils.isSevereWarning(forecast.warningForecast)
            // A null precipitation counts as 0.0, so only an hour above zero matches: for hours
            // with null, 0.0 and 0.4, the third is found and rain is true.
            val firstRainHour: HourlyForecast? = forecast.hourlyForecast.firstOrNull { (it.precipitation ?: 0.0) > 0.0 }
            val hasRain: Boolean = firstRainHour != null
            SharedUtils.logEvent(
                    WeatherServices.getWeatherConfig()
                    , "weather_pv"
                    , arrayOf(
                    "from" to referrer.name.lowercase()
                    , "warning" to hasWarning.toString()
                    , "rain" to hasRain.toString()
            )
            )
        }

        val fragment = WeatherFragment().also { f ->
            f.language = intent.getStringExtra("language") ?: "en"
            f.forecast = forecast
            f.onBackListener = ::onBack
            f.permissionLauncher = ::onLocationClick
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        WeatherServices.getWeatherConfig()
        SummaryAdManager.instance.loadAd(this)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))
    }

    /** Back from the weather page: the back interstitial may show first, then the page closes. */
    fun onBack() {
        BackAdManager.instance.tryShow(this, WeatherBackHandler(this, 1), "w_back")
    }

    /** The location tap of the weather page: opens the location page through launcher. */
    fun onLocationClick(launcher: ResultLauncher) {
        AnalyticsUtils.logEvent(AnalyticsProvider.get(), "weather_locate_click")
        val intent = Intent(this, EditLocationActivity::class.java)
        // The referrer extra marks WEATHER as the page the location screen was opened from.
        AppUtils3.putReferrerExtra(intent, ReferrerType.WEATHER)
        launcher.launch(intent)
    }
}
