/*
 * Push task, fired on background unlock at most once per period, that re-sends a cached morning or
 * evening brief. isOneShot returns true only when cached BriefData exists for the channel, the
 * last push for the matching key happened today, the current hour falls in the task's half of the
 * day and re-push is enabled. fetchData sends the cached brief as a heads-up, ringing notification
 * and then clears the channel's re-push cache, or reports no data when the cache holds no brief.
 */
package app.core

import android.os.SystemClock
import android.text.format.DateUtils
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.BriefData
import info.garlalix.weather.ui.utils.PushExtras
import java.util.Calendar

class RepushTask(val isMorning: Boolean) : PushTask(
    channel = if (isMorning) "unlock_repush_morning" else "unlock_repush_evening",
    pushPeriod = PushPeriod.ONCE,
    scenes = arrayOf(PushScene.BACKGROUND_UNLOCK)
) {
    /**
     * Key into push records for the last push time; it selects the morning or evening record,
     * unlike channel, which names the re-push work.
     */
    val pushKey: String = if (isMorning) {
        "morning_news_push"
    } else {
        "evening_news_push"
    }

    override fun isOneShot(): Boolean {
        val channel = channel
        val work = PushManager.getRePushWork(channel)
        if (work?.data is BriefData) {
            val recentPushTime = Analytics.pushRecords().lastPushTime(pushKey)
            val isToday = DateUtils.isToday(recentPushTime)
            val calendar = Calendar.getInstance()
            val currHour = calendar.get(Calendar.HOUR_OF_DAY)
            // Morning covers hours 0 to 11 and evening 12 to 23; e.g. at hour 14 only the evening
            // task passes.
            val isRightTime =
                if (isMorning) currHour in 0..11 else currHour in 12..23
            val isReAlarmEnabled =
                PushManager.isRePushEnabled(channel)
            DebugLog.log("$channel: isToday=$isToday, currHour=$currHour, rePushExist=$isReAlarmEnabled")
            // All three must hold; e.g. a brief last pushed yesterday fails isToday and returns
            // false.
            if (isToday && isRightTime && isReAlarmEnabled) {
                return true
            }
        }
        return false
    }

    override suspend fun fetchData(entity: PushWorkEntity): PushResult {
        val channel = channel
        val work = entity
        // Only BriefData can be sent; any other payload returns RESULT_NO_DATA and leaves the
        // cache in place.
        val bigDataStr = work.data as? BriefData
        if (bigDataStr == null) {
            return PushResult.RESULT_NO_DATA
        } else {
            val startTime = SystemClock.elapsedRealtime()
            waitMinimumDelay(startTime)
            val pushScene = work.scene
            val context = GlobalConfig.getInstance().getGlobalContext()
            val channel = channel
            val bundle = PushExtras(
                canFullscreenIntent = false,
                canHeadsUp = true,
                canRing = true,
                isFirstShow = true,
                taskId = "",
                showScene = pushScene.name,
                pushConfig = ""
            )
            // Sends with full-screen intent off, heads-up and ring on, and the work's scene name
            // as showScene.
            PushNotifications.sendBriefPush(context, channel, 5, bigDataStr, bundle)
            // The cache is cleared only after the send returns, so a failed send leaves it for a
            // later attempt.
            PushManager.removeRePushCache(channel)
            return PushResult.RESULT_OK
        }
    }
}
