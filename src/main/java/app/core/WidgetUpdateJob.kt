/*
 * Renders the weather home-screen widgets when a forecast snapshot arrives. Each call logs the
 * snapshot, and the skipInit flag can drop one call. Otherwise the snapshot is converted to a
 * forecast, and its first daily entry and current hourly entry decide the layout. When all are
 * present, every widget gets background, city, temperatures and condition text; when any is
 * missing, every widget gets a blank layout. Both paths may report a widget_update event whose
 * result tells them apart.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.elteren.news.radar.R
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R as WeatherR
import kotlin.jvm.internal.Ref

class WidgetUpdateJob(
    private val skipInit: Ref.BooleanRef,
    private val widgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val location: GeoLocation
) {
    /**
     * A null weather is accepted: it logs nulls for lat and update time and leads to the
     * blank-layout path.
     */
    fun run(weather: ForecastSnapshot?) {
        val logger: Logger = CallbackRegistry.listenerHub
        logger.info(
            StringBuilder().append("天气数据变化 lat=").append(weather?.lat)
                .append(", updateTime=").append(weather?.updateTimeMills).append(", skipInit=").append(skipInit.element).toString()
        )
        // When the shared flag is true, this call only clears it and returns, so exactly one
        // update is dropped and the next one renders.
        if (skipInit.element) {
            skipInit.element = false
            return
        }
        val weatherForecast = if (weather != null) PushTypeUtils.toWeatherForecast(weather) else null
        // firstOrNull yields null for an empty daily list, which sends the call to the
        // blank-layout path.
        val dailyForecast: DailyForecast? = weatherForecast?.dailyForecast?.firstOrNull()
        val findCurrentHourlyForecast: HourlyForecast? =
            if (weatherForecast != null) WeatherUtils.findCurrentHourlyForecast(weatherForecast) else null
        // All three must be non-null; a forecast that has daily data but no matching hourly entry
        // still gets the blank layout.
        if (weatherForecast != null && dailyForecast != null && findCurrentHourlyForecast != null) {
            val cityName: String? = location.cityName
            // The background follows the current hour's condition. Night variants exist only for
            // sunny, cloud and fog, and any condition not listed gets the unknown background.
            val with = when (LifecycleScopes.conditionOf(findCurrentHourlyForecast)) {
                WeatherCondition.Sunny -> WeatherR.drawable._bg_widget_sunny
                WeatherCondition.SunnyNight -> WeatherR.drawable._bg_widget_sunny_night
                WeatherCondition.Cloud -> WeatherR.drawable._bg_widget_cloud
                WeatherCondition.CloudNight -> WeatherR.drawable._bg_widget_cloud_night
                WeatherCondition.Fog -> WeatherR.drawable._bg_widget_fog
                WeatherCondition.FogNight -> WeatherR.drawable._bg_widget_fog_night
                WeatherCondition.Overcast -> WeatherR.drawable._bg_widget_overcast
                WeatherCondition.Rain -> WeatherR.drawable._bg_widget_rain
                WeatherCondition.Thunder -> WeatherR.drawable._bg_widget_thunder
                WeatherCondition.Snow -> WeatherR.drawable._bg_widget_snow
                else -> WeatherR.drawable._bg_widget_unknown
            }
            val s: String = ForecastUtils.formatTemperatureInt(findCurrentHourlyForecast.temperature)
            val str: String = WeatherUnitManagerImpl.instance
                .getTempUnit()
            val weatherConditionText: String =
                ForecastUtils.getWeatherConditionText(findCurrentHourlyForecast.forecastNumber)
            // Joins the daily high and low with a slash, e.g. high 25 and low 18 give "25/18" if
            // each formats as its integer.
            val str2: String =
                ForecastUtils.formatTemperatureInt(dailyForecast.highTemperature) + "/" + ForecastUtils.formatTemperatureInt(
                    dailyForecast.lowTemperature
                )
            // The values are computed once above and reused, but each widget id gets its own
            // RemoteViews instance.
            for (i in appWidgetIds) {
                val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_weather)
                remoteViews.setOnClickPendingIntent(
                    R.id.viewBg,
                    WidgetHelper.createWeatherPendingIntent(context, weatherForecast)
                )
                remoteViews.setImageViewResource(R.id.viewBg, with)
                remoteViews.setTextViewText(R.id.tvLocation, cityName)
                remoteViews.setTextViewText(R.id.tvTemperature, s)
                remoteViews.setTextViewText(R.id.tvTempUnit, str)
                remoteViews.setTextViewText(R.id.tvWeather, weatherConditionText)
                remoteViews.setTextViewText(R.id.tvHighLow, str2)
                widgetManager.updateAppWidget(i, remoteViews)
            }
            // The flag suppresses the tracking event once; it is cleared after a successful update
            if (!WeatherAppWidgetProvider.suppressUpdateEvent) {
                Analytics.tracker().sendEvent(
                    "widget_update",
                    *arrayOf<Pair<String, Any?>>(
                        Pair("type", "weather"),
                        Pair("result", true.toString())
                    )
                )
            }
            WeatherAppWidgetProvider.suppressUpdateEvent = false
            return
        }
        for (i in appWidgetIds) {
            val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_weather)
            remoteViews.setOnClickPendingIntent(R.id.viewBg, WidgetHelper.createWeatherPendingIntent(context, null))
            // Only the click intent is set here, so this full update leaves the layout's own
            // default texts and image showing.
            widgetManager.updateAppWidget(i, remoteViews)
        }
        // The failure event is likewise skipped while suppressUpdateEvent is set.
        if (!WeatherAppWidgetProvider.suppressUpdateEvent) {
            Analytics.tracker().sendEvent(
                "widget_update",
                *arrayOf<Pair<String, Any?>>(
                    Pair("type", "weather"),
                    Pair("result", false.toString())
                )
            )
        }
    }
}
