/*
 * A push task that re-sends stored extreme-weather data for its channel. isOneShot reads the
 * re-push work kept by PushManager and is true only when re-push is enabled for the channel and
 * either the warning's end time or tomorrow's hourly observation time is still ahead. fetchData
 * rebuilds the forecast part, sends a warning push, a forecast push or both once waitMinimumDelay
 * returns, then clears the channel's re-push cache. Each send gets a RePushCallback carrying the
 * work's scene.
 */
package app.core

import android.os.SystemClock
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.source.ExtremeWeatherData
import info.garlalix.weather.ui.utils.PushExtras
import java.text.ParseException

class ExtremeWeatherRePusher(channel: String, period: PushPeriod, scenes: Array<PushScene>) :
    PushTask(channel, period, scenes) {

    override fun isOneShot(): Boolean {
        // Missing work, data of another type, or data with neither warning nor temperature part
        // all give false.
        val work = PushManager.getRePushWork(channel) ?: return false
        val data = work.data as? ExtremeWeatherData ?: return false
        val warningData = data.warningData
        val tempData = data.tempForecastData

        if (warningData == null && tempData == null) return false

        // Absent warning data counts as not current.
        val isExtremeNotExpired = warningData?.let {
            // End time in millis; 0 when missing or unparsable
            val endTimeUTC = it.warning.endTimeUTC
            var expire: Long? = null
            if (endTimeUTC.length != 0) {
                try {
                    val format = DateFormats.utcDateFormat
                    DateFormatUtils.prepare(format)
                    // The shared UTC format is prepared before parsing; a ParseException is
                    // recorded with CrashReporter and leaves expire null.
                    expire = format.parse(endTimeUTC)?.time
                } catch (e: ParseException) {
                    CrashReporter.getInstance().recordException(e)
                }
            }
            System.currentTimeMillis() < (expire ?: 0L)
        } ?: false

        val isBadWeatherNotExpired = tempData?.let {
            val forecasts = it.hourlyForecast
            val index = it.tomorrowIndex
            // An out-of-range tomorrowIndex, e.g. 30 with 24 hourly entries, counts as expired
            // instead of throwing.
            if (index in forecasts.indices) {
                System.currentTimeMillis() < forecasts[index].observationTimeMills
            } else {
                false
            }
        } ?: false

        val rePushExist = PushManager.isRePushEnabled(channel)

        DebugLog.log("extreme re push: isExtremeNotExpired=$isExtremeNotExpired, isBadWeatherNotExpired=$isBadWeatherNotExpired, rePushExist=$rePushExist")

        // E.g. an expired warning but a forecast time still ahead, with re-push enabled, gives
        // true; with re-push disabled it is false whatever the times say.
        return (isExtremeNotExpired || isBadWeatherNotExpired) && rePushExist
    }

    override suspend fun fetchData(work: PushWorkEntity): PushResult {
        val data = work.data as? ExtremeWeatherData ?: return PushResult.RESULT_NO_DATA
        val warningData = data.warningData
        // Copies the temperature forecast's index, titles and hourly list into the ForecastData
        // that showForecastPush takes.
        val forecastData = data.tempForecastData?.let { 
            ForecastData(
                it.tomorrowIndex, 
                it.title, 
                it.hourlyForecast, 
                it.subTitle
            )
        }

        if (warningData == null && forecastData == null) return PushResult.RESULT_NO_DATA

        val startTime = SystemClock.elapsedRealtime()
        // Both sends wait for waitMinimumDelay, which gets the elapsed-realtime start captured
        // just before.
        waitMinimumDelay(startTime)

        val scene = work.scene
        if (warningData != null) {
            val context = GlobalConfig.getInstance().globalContext
            // RePushCallback is tagged 0 for the warning send and 1 for the forecast send.
            PushNotifications.sendWarningPush(
                context,
                channel,
                3,
                warningData,
                PushExtras(false, true, true, true, "", scene.name, ""),
                RePushCallback(this, scene, 0)
            )
        }
        if (forecastData != null) {
            val context = GlobalConfig.getInstance().globalContext
            PushNotifications.showForecastPush(
                context,
                channel,
                forecastData,
                PushExtras(false, true, true, true, "", scene.name, ""),
                RePushCallback(this, scene, 1)
            )
        }

        // The cache is cleared after the sends are issued, and RESULT_OK is returned whichever of
        // the two parts was present.
        PushManager.removeRePushCache(channel)
        return PushResult.RESULT_OK
    }
}
