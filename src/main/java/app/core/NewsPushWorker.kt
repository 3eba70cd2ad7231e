/*
 * Builds and sends a once-a-day news brief notification, morning or evening by the constructor
 * flag, which also picks the task name and the unlock repush tag. fetchData runs its gates in
 * order: push window not yet used today (bypassed for the TEST scene), an optional screen-state
 * check, then the weather forecast and the news list, either of which being missing gives
 * RESULT_NO_DATA. buildBriefData adds the city and four images, the brief is sent and its send
 * time stored, and when heads-up is off or full-screen intents are unavailable the task is queued
 * again with the same data. computeDelay picks a shorter step while the push is still due.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.format.DateUtils
import app.core.TimeUtils.isInHourRange
import app.core.TimeUtils.isNearHour
import app.core.TimeUtils.remainingMillis

import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.BriefData

import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.utils.PushExtras

/**
 * Periodic morning or evening news brief push.
 */
class NewsPushWorker(val morning: Boolean) : PushTask(
    if (morning) "morning_news_push" else "evening_news_push",
    PushPeriod.PERIOD,
    arrayOf(PushScene.PERIOD),
) {

    companion object {
        /** Loads a news image at push image size (85x60 dp). */
        suspend fun loadPushImage(context: Context, url: String?): Bitmap? = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> // 13+
                BitmapLoader.THREE_MODE.loadBitmap(context, url, 85.dpToPx().toInt(), 60.dpToPx().toInt(), failCacheTime(8), false)

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> // 12
                BitmapLoader.THREE_MODE.loadBitmap(context, url, 85.dpToPx().toInt(), 60.dpToPx().toInt(), failCacheTime(8), false)

            else -> // below 12
                BitmapLoader.THREE_MODE.loadBitmap(context, url, 85.dpToPx().toInt(), 60.dpToPx().toInt(), failCacheTime(8), false)
        }
    }

    /** Tag used when the push is queued again for unlock. */
    val repushTag: String = if (morning) "unlock_repush_morning" else "unlock_repush_evening"

    /**
     * Images load one after another, each a suspend call. getOrNull gives a null url when fewer
     * than three news items exist, so short or empty lists still build a brief.
     */
    suspend fun buildBriefData(
        isMorning: Boolean,
        forecast: WeatherForecast,
        newsList: List<News>,
    ): BriefData {
        // With no location the city is an empty string rather than null.
        val geo = Analytics.locationRepository().refreshLocation(false)
        val city = geo?.cityName ?: ""

        val context = GlobalConfig.getInstance().getGlobalContext()
        // Small image of the first news item at 70x48 dp
        val smallImage = BitmapLoader.THREE_MODE.loadBitmap(
            context!!,
            newsList.firstOrNull()?.bigImage,
            70.dpToPx().toInt(),
            48.dpToPx().toInt(),
            failCacheTime(4),
            false
        )
        // The first item's image is loaded twice: once at 70x48 dp with failCacheTime(4) for the
        // small slot, and once at 85x60 dp with failCacheTime(8).
        val firstImage = loadPushImage(context!!, newsList.firstOrNull()?.bigImage)
        val secondImage = loadPushImage(context!!, newsList.getOrNull(1)?.bigImage)
        val thirdImage = loadPushImage(context!!, newsList.getOrNull(2)?.bigImage)
        return BriefData(
            isMorning,
            city,
            newsList,
            forecast,
            smallImage,
            firstImage,
            secondImage,
            thirdImage,
        )
    }

    /** The work the worker's state machine runs: reads the news of the brief ([fetchNews]). */
    suspend fun runWork(): List<News>? = fetchNews()

    /**
     * The item count comes from remote config, and the server params become a query map, or null
     * when absent. A failed result and an empty list both return null, which fetchData turns into
     * RESULT_NO_DATA.
     */
    suspend fun fetchNews(): List<News>? {
        val cfg = AppRemoteConfig.pushConfig().newsPush
        val count = cfg.count
        val serverConfig = AppRemoteConfig.serverConfig()
        val cached = serverConfig.params?.let { DelayHelper.toQueryMap(it) }
        return Analytics.newsRepository().getMorningEveningNews(count, cached).getOrNull()?.takeIf { it.isNotEmpty() }
    }

    /**
     * wasPushedToday is true only when the push is due, so a false result ends the task here
     * unless the scene is TEST.
     */
    override suspend fun fetchData(taskModel: PushWorkEntity): PushResult {
        // Outside the push window or already pushed today
        if (!wasPushedToday() && taskModel.scene != PushScene.TEST) return PushResult.RESULT_ERROR_TIME

        // Screen state check, skipped within 15 minutes of the given hour
        if (AppRemoteConfig.isScreenCheckEnabled()) {
            val globalContext = GlobalConfig.getInstance().getGlobalContext()
            val nearEnd = if (morning) isNearHour(12, 15 * 60L * 1000L) else isNearHour(21, 15 * 60L * 1000L)
            // A null from isUserPresent counts as not present. The screen gate is passed only if
            // the screen is off, the hour is near its end (12 for morning, 21 for evening), the
            // user is present, or the scene is TEST.
            if (SystemUtils.isScreenOn(globalContext!!) && !nearEnd &&
                isUserPresent() != true && taskModel.scene != PushScene.TEST
            ) {
                return PushResult.RESULT_ERROR_SCREEN
            }
        }

        val forecast = PushNotifications.fetchWeatherForecast() ?: return PushResult.RESULT_NO_DATA
        val newsList = fetchNews() ?: return PushResult.RESULT_NO_DATA
        val data = buildBriefData(morning, forecast, newsList)

        val isHeadsUp = AppRemoteConfig.isHeadsUpEnabled()
        PushNotifications.sendBriefPush(
            GlobalConfig.getInstance().getGlobalContext(),
            channel,
            5,
            data,
            PushExtras(isHeadsUp, !isHeadsUp, true, true, "", taskModel.scene.name, ""),
        )
        Analytics.pushPrefs().storage().putLong(channel + "_real", System.currentTimeMillis())
        val context = GlobalConfig.getInstance().getGlobalContext()
        val canFullScreen = AppUtils.canUseFullScreenIntent(context)
        // The copy keeps the scene and other fields, sets tag and type to repushTag with no delay,
        // and carries the built BriefData, so the repush does not fetch again.
        if (!isHeadsUp || !canFullScreen) {
            // Queue the same data again for the unlock repush
            PushManager.tryRePush(
                taskModel.copy(
                    tag = repushTag,
                    type = repushTag,
                    delayTime = 0,
                    data = data,
                )
            )
        }
        return PushResult.RESULT_OK
    }

    override fun isSpecialPush(): Boolean = true

    /** True inside the push window when this push has not been sent today. */
    fun wasPushedToday(): Boolean {
        // The morning window is hours 8 to 12. The evening window is isNearHour(19, 7,200,000 ms),
        // which is 2 hours. Outside either window the push is never due.
        val inWindow = (morning && isInHourRange(intArrayOf(8, 12))) ||
                (!morning && isNearHour(19, 2 * 60L * 60L * 1000L))
        if (!inWindow) return false
        return !DateUtils.isToday(Analytics.pushPrefs().lastPushTime(channel))
    }

    /**
     * 15 * 60 * 1000 = 900,000 ms is used while the push is due, and 2,400,000 ms (40 minutes)
     * otherwise, both passed to remainingMillis with the current delay.
     */
    override fun computeDelay(curDelay: Long): Long =
        if (wasPushedToday()) remainingMillis(curDelay, 15 * 60L * 1000L)
        else remainingMillis(curDelay, 40 * 60L * 1000L)
}
