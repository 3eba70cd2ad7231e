/*
 * Runs the extreme-weather push job: it refreshes location and forecast, then sends a warning push
 * and a forecast push when each has data. Both results are gathered into one ExtremeWeatherData.
 * If either push had data, a repush copy of the task carrying that payload is queued with no delay
 * and RESULT_OK is returned; otherwise the result is RESULT_NO_DATA. computeDelay spaces runs by
 * the remotely configured frequency.
 */
package app.core

import android.content.Intent
import info.garlalix.weather.model.HourlyForecast
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.push.source.ExtremeWeatherData
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.utils.PushExtras

class WeatherPushSender(
    channel: String,
    period: PushPeriod,
    scenes: Array<PushScene>
) : PushTask(channel, period, scenes) {

    override suspend fun fetchData(pushTask: PushWorkEntity): PushResult {
        val scene = pushTask.scene
        val locationRepository = Analytics.getLocationRepository()
        val location: GeoLocation? = locationRepository.refreshLocation(false)
        // Without a location the language defaults to "en". Matching is case-sensitive: "en_ca"
        // becomes "en_CA" and "es_us" becomes "en", while "en_CA" falls through to else and is
        // used unchanged.
        val code = location?.lang ?: "en"
        val language = when (code) {
            "en_US" -> "en"
            "en_ca" -> "en_CA"
            "en_gb" -> "en_GB"
            "es_us" -> "en"
            else -> code
        }
        // Latitude and longitude stay null when no location was found, and are passed on as null.
        WeatherServices.getPrimaryService().refreshForecast(
            location?.latitude, location?.longitude, language, true,
            3600000L
        )
        val pushUpdateData = ExtremeWeatherData(null, null)

        var isDataAvailable = false

        // The TEST scene makes both fetchers return test data.
        val isTest = scene == PushScene.TEST
        val warningData: TempWarningData? = PushNotifications.fetchWarningPushData(isTest)
        if (warningData != null) {
            isDataAvailable = true
            val pushWarningData = WarningData(
                warningData.title,
                warningData.subTitle,
                warningData.warning
            ).apply {
                // Stored in pushUpdateData so that the repush below carries the warning.
                pushUpdateData.warningData = this
            }
            val pushExtras = PushExtras(
                false, true, true,
                true,
                "",
                scene.name, ""
            )
            val applicationContext = GlobalConfig.getInstance().globalContext
            PushNotifications.sendWarningPush(
                applicationContext,
                channel,
                3,
                pushWarningData,
                pushExtras,
                (UiUpdateFunction(warningData, this, scene, 2) as (WarningData) -> Intent?)
            )
        }

        val isForecastTest = scene == PushScene.TEST
        val forecastData: TempForecastData? = PushNotifications.fetchForecastPushData(isForecastTest)
        if (forecastData != null) {
            isDataAvailable = true
                val pushForecastData = ForecastData(
                    forecastData.tomorrowIndex,
                    forecastData.title,
                    forecastData.hourlyForecast,
                    forecastData.subTitle
                )
                val pushExtras = PushExtras(
                    false,
                    true,
                    true,
                    true,
                    "",
                    scene.name, ""
                )

            // The raw forecastData, not the converted ForecastData, is what goes into
            // pushUpdateData.
            forecastData.apply {
                pushUpdateData.tempForecastData = this
            }
            val applicationContext = GlobalConfig.getInstance().globalContext
            PushNotifications.showForecastPush(
                applicationContext,
                channel,
                pushForecastData,
                pushExtras,
                (UiUpdateFunction(forecastData, this, scene, 3) as (List<HourlyForecast>) -> Intent?)
            )
        }

        // Either payload alone is enough for RESULT_OK. The repush reuses the task with its tag,
        // type, delay and data replaced.
        return if (isDataAvailable) {
            PushManager.tryRePush(
                pushTask.copy(
                    tag = "unlock_repush_extreme",
                    type = "unlock_repush_extreme",
                    delayTime = 0L,
                    data = pushUpdateData
                )
            )
            PushResult.RESULT_OK
        } else {
            PushResult.RESULT_NO_DATA
        }
    }

    /**
     * Treats pushFreq as minutes: a pushFreq of 30 gives 30 × 60 × 1000 = 1,800,000 ms, which
     * remainingMillis combines with baseTime.
     */
    override fun computeDelay(baseTime: Long): Long {
        val interval = AppRemoteConfig.getPushRemoteConfig().extremeWeatherPush.pushFreq
        return TimeUtils.remainingMillis(baseTime, interval * 60L * 1000)
    }
}
