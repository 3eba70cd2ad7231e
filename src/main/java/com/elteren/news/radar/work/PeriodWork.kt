/*
 * Refreshes all news widgets on a periodic run, but only between the start of hour 10 and the end
 * of hour 21, and at most once per interval. The time of the last refresh is stored in
 * preferences.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AdEventTools
import app.core.Analytics
import app.core.LoggerHolder
import java.util.Calendar
import java.util.concurrent.TimeUnit

class PeriodWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        val HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1)
        val ONE_MINUTE_IN_SECONDS = TimeUnit.MINUTES.toSeconds(1)
         val TWO_MINUTES_IN_MILLIS = TimeUnit.MINUTES.toMillis(2)
    }

    override suspend fun doWork(): Result {
        val logger = LoggerHolder.logger
        logger.log("PeriodWork execute")
        val currentTimeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The range is inclusive, so 21:59 still counts and 22:00 does not.
        if (currentTimeHour in 10..21) {
            val appPrefs = Analytics.prefs()
            val times = appPrefs.newsWidgetPeriodTime
            val period = System.currentTimeMillis() - times
            // Threshold is 3,600,000 - 120,000 = 3,480,000 ms, that is 58 minutes. The two-minute
            // slack keeps a run that fires slightly early from being skipped.
            if (period < TimeUnit.SECONDS.toMillis(HOUR_IN_SECONDS) - TWO_MINUTES_IN_MILLIS) {
                logger.log("news widget update in interval")
            } else {
                AdEventTools.updateAllWidgets(false, true)
                appPrefs.newsWidgetPeriodTime = System.currentTimeMillis()
            }
        } else {
            logger.log("news widget update not in time range")
        }
        // Every path returns success, skipped runs included.
        return Result.success()
    }
}
