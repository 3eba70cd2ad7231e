package app.core

import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast

/** Base of the stream encoder; its companion turns a stored forecast row into a forecast. */
abstract class PushTypeUtils {
    companion object {
        /** The forecast kept in [snapshot], with its hourly and daily lists typed. */
        @JvmStatic
        fun toWeatherForecast(snapshot: ForecastSnapshot): WeatherForecast = WeatherForecast(
            snapshot.currentForecast,
            snapshot.hourlyForecast.filterIsInstance<HourlyForecast>(),
            snapshot.dailyForecast.filterIsInstance<DailyForecast>(),
            snapshot.warningForecast,
            snapshot.aqi,
            snapshot.lat,
            snapshot.lon,
            snapshot.lid,
            snapshot.timeZoneOffsetMills,
            snapshot.updateTimeMills,
        )

        /**
         * Called on coming back from a system page (a permission dialog, the settings screen): that
         * trip out of the app is not counted as a return from the background.
         */
        @JvmStatic
        fun finishTrace() {
            ActivityTracker3.recentBackground = false
        }
    }
}
