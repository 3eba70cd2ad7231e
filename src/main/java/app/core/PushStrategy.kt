/*
 * Runs one push task whose behaviour is chosen by the integer type: exit and unlock news re-pushes
 * (0, 5), the periodic unlock re-push (2), the timed news push (1), a resident notification (3), a
 * short-TV promotion (4) and weather (6 and any unmatched value in fetchData). The PushTask
 * overrides isOneShot, getIntervalSeconds, computeDelay and isSpecialPush switch on type and defer
 * to the superclass where a type has no rule. fetchData builds and posts the notification. State
 * is shared through Analytics storage and app prefs: a timestamp stored under the channel key
 * feeds the duplicate guards and the short-TV daily check, and prefs hold the short-TV index and
 * version. buildClickIntent, bindShortTvViews and fetchWeatherData serve the short-TV and weather
 * branches.
 */
package app.core

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import com.elteren.news.radar.push.WeatherData
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R as WeatherUiR
import info.garlalix.weather.ui.utils.PushExtras
import java.io.Serializable
import java.util.Calendar

/**
 * type is fixed per instance and picks the branch in every override below; unmatched values fall
 * back to PushTask, except in fetchData, where they take the weather path.
 */
class PushStrategy(
    channel: String,
    period: PushPeriod,
    scenes: Array<PushScene>,
    val type: Int
) : PushTask(channel, period, scenes) {

    override fun isOneShot(): Boolean {
        return when (type) {
            // period unlock re-push
            2 -> {
                // Type 2 counts as one-shot only while a re-push work for this channel exists,
                // carries a News item and re-push is enabled for the channel; a missing work or
                // any other data gives false.
                val work = PushManager.getRePushWork(channel)
                val data = work?.data
                if (work != null && data is News) {
                    val rePushExist = PushManager.isRePushEnabled(channel)
                    DebugLog.log("period unlock re push: rePushExist=$rePushExist")
                    rePushExist
                } else {
                    false
                }
            }
            else -> super.isOneShot()
        }
    }

    override fun getIntervalSeconds(): Long {
        return when (type) {
            // The exit, period-unlock and unlock re-pushes (0, 2, 5) use a fixed 120-second
            // interval, while 3 and 6 multiply the remote pushFreq by 60, so a pushFreq of 15
            // gives 900 seconds.
            0, 2 -> 120L
            3 -> 60 * AppRemoteConfig.getPushRemoteConfig().residentPush.pushFreq.toLong()
            4 -> {
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // HOUR_OF_DAY runs 0–23 and both range ends are inclusive, so the windows are
                // 10:00–12:59 and 16:00–18:59.
                val isInDeviceTime = hour in 10..12 || hour in 16..18
                // default true; the remote value is read only when it has a source
                var isPushShortTv = true
                val configValue = RemoteConfigs.getValue("getInstance(...)", "is_push_short_tv")
                if (configValue.source != 0) {
                    try {
                        isPushShortTv = configValue.asBoolean()
                    } catch (e: Exception) {
                        RemoteConfigs.logError(e)
                    }
                }
                val pushContent = AppRemoteConfig.getShortTvPushContent()
                val appPrefs = Analytics.getAppPrefs()
                val version = appPrefs.shortTvPushVersion
                // A newer remote content version restarts the rotation at the first item and
                // records that version, so the reset happens once per version; an equal or older
                // version leaves the index alone.
                if (pushContent.version > version) {
                    appPrefs.shortTvPushIndex = 0
                    appPrefs.shortTvPushVersion = pushContent.version
                }
                val index = appPrefs.shortTvPushIndex2
                // An empty list or an index outside it leaves hasData false, which by itself
                // blocks this type.
                val hasData = (index >= 0 && index < pushContent.data.size)
                // isTodayPushed is true when the timestamp stored under the channel key falls on
                // today's date.
                val isTodayPushed = DateUtils.isToday(Analytics.getStorage().getLong(channel))
                LoggerHolder.logger.info("short tv push isInDeviceTime=$isInDeviceTime, isPushShortTv=$isPushShortTv, 推送的json下标=$index, isTodayPushed=$isTodayPushed, version=$version")
                // Any failed condition yields a very large interval instead of 0; 0 comes back
                // only inside an hour window, with the flag on, a valid index and no timestamp
                // from today.
                if (!isInDeviceTime || !isPushShortTv || !hasData || isTodayPushed) {
                    9223372036854775L
                } else 0L
            }
            5 -> 120L
            6 -> 60 * AppRemoteConfig.getPushRemoteConfig().weatherPush.pushFreq.toLong()
            else -> super.getIntervalSeconds()
        }
    }

    override fun computeDelay(lastSendTime: Long): Long {
        // For the period push, TimeUtils.remainingMillis gets lastSendTime and a period of
        // pushFreq × 60 000 ms, so pushFreq 30 gives a 1 800 000 ms period.
        return when (type) {
            // period push
            1 -> TimeUtils.remainingMillis(
                lastSendTime,
                AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.pushFreq * 60L * 1000
            )
            else -> super.computeDelay(lastSendTime)
        }
    }

    override fun isSpecialPush(): Boolean {
        return when (type) {
            // Only the weather type answers true here; every other type defers to PushTask.
            6 -> true
            else -> super.isSpecialPush()
        }
    }

    override suspend fun fetchData(work: PushWorkEntity): PushResult {
        val scene = work.scene
        return when (type) {
            // period unlock re-push
            2 -> {
                // A channel timestamp younger than 120 000 ms, as judged by TimeUtils.elapsed, is
                // treated as a duplicate and ends the branch with RESULT_ERROR before the payload
                // is looked at.
                val elapsed = TimeUtils.elapsed(Analytics.getStorage().getLong(channel), 120L * 1000)
                if (!elapsed) {
                    return PushResult.RESULT_ERROR
                }
                // Only News payloads can be shown; any other data returns RESULT_ERROR before
                // anything is posted.
                val news = work.data as? News ?: return PushResult.RESULT_ERROR
                PushNotifier.THREE_MODE.showNewsPush(news, channel, scene, work.pushId)
                // The channel's re-push cache is cleared only on this success path; both early
                // returns above leave it in place.
                PushManager.removeRePushCache(channel)
                PushResult.RESULT_OK
            }
            // period push
            1 -> {
                // The configured start and end hours form the allowed window, and the TEST scene
                // bypasses it so a test push can go out at any hour.
                val timeRange = intArrayOf(
                    AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.timeScope.startTime,
                    AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.timeScope.endTime
                )
                //周期推送不在时间内，不执行周期推送
                if (!TimeUtils.isInHourRange(timeRange) && scene != PushScene.TEST) {
                    return PushResult.RESULT_ERROR_TIME
                }
                // Holds pushFreq × 60 × 1000, e.g. 1 800 000 for pushFreq 30, and is passed to
                // getFcmNews next to the raw pushFreq.
                val intervalSeconds = AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.pushFreq * 60L * 1000
                val regions = AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.count
                // When newsServerConfig is null, getFcmNews receives null parameters; a null
                // result from getFcmNews ends the branch with RESULT_NO_DATA.
                val data = AppRemoteConfig.getNewsServerRemote().newsServerConfig?.let { DelayHelper2.parseParams(it) }
                val data1 = Analytics.getNewsRepository().getFcmNews(
                    NewsFetchType.PERIOD,
                    intervalSeconds,
                    regions,
                    AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.pushFreq,
                    data
                ) ?: return PushResult.RESULT_NO_DATA
                // The period push passes 0 as the push id rather than work.pushId.
                PushNotifier.THREE_MODE.showNewsPush(data1, channel, scene, 0)
                PushResult.RESULT_OK
            }
            // exit re-push
            0 -> {
                val logger = LoggerHolder.logger
                logger.tag("jdoe")
                logger.debug("退出补推开始推送")
                // Uses the same 120-second duplicate guard as type 2, checked before the payload
                // is inspected.
                if (!TimeUtils.elapsed(Analytics.getStorage().getLong(channel), 1000 * 120L)) {
                    logger.tag("jdoe")
                    logger.debug("退出补推疑似重复")
                    return PushResult.RESULT_ERROR
                }
                val news = work.data as? News ?: return PushResult.RESULT_ERROR
                logger.tag("jdoe")
                logger.debug("退出补推添加推送")
                PushNotifier.THREE_MODE.showNewsPush(news, channel, scene, work.pushId)
                PushResult.RESULT_OK
            }
            // unlock re-push
            5 -> {
                val logger = LoggerHolder.logger
                logger.tag("jdoe")
                logger.debug("解锁补推开始推送")
                // Mirrors the exit re-push branch step for step; only the log text differs.
                if (!TimeUtils.elapsed(Analytics.getStorage().getLong(channel), 1000 * 120L)) {
                    logger.tag("jdoe")
                    logger.debug("解锁补推疑似重复")
                    return PushResult.RESULT_ERROR
                }
                val news = work.data as? News ?: return PushResult.RESULT_ERROR
                logger.tag("jdoe")
                logger.debug("解锁补推添加推送")
                PushNotifier.THREE_MODE.showNewsPush(news, channel, scene, work.pushId)
                PushResult.RESULT_OK
            }
            // resident notification
            3 -> {
                LoggerHolder.logger.info("pushNotify $scene")
                // With resident push enabled in remote config the resident job is scheduled,
                // otherwise the resident service launcher is started; both are keyed by the scene
                // name and the branch returns RESULT_OK either way.
                if (AppRemoteConfig.isResidentPush()) {
                    AppUtils3.scheduleResidentJob(
                        GlobalConfig.getInstance().getGlobalContext(),
                        scene.name
                    )
                } else {
                    ResidentServiceLauncher.start(
                        GlobalConfig.getInstance().getGlobalContext(),
                        scene.name
                    )
                }
                PushResult.RESULT_OK
            }
            // short tv push
            4 -> {
                // The index is bounds-checked again here, so an index outside the current list
                // returns RESULT_ERROR without touching storage or prefs.
                val index = Analytics.getAppPrefs().shortTvPushIndex2
                val list = AppRemoteConfig.getShortTvPushContent().data
                if (index < 0 || index >= list.size) return PushResult.RESULT_ERROR
                val shortTvEntity = list[index]
                val context = GlobalConfig.getInstance().getGlobalContext()
                // The collapsed image is requested at 49×64 below Android 12 and 49×48 from
                // Android 12 on; the expanded image is requested at 91×119 with dimen(8) where
                // these calls pass 0f.
                val shortTvId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    PushNotifier.THREE_MODE.loadBitmap(context, shortTvEntity.imageUrl, dimen(49).toInt(), dimen(64).toInt(), 0f, false)
                } else {
                    PushNotifier.THREE_MODE.loadBitmap(context, shortTvEntity.imageUrl, dimen(49).toInt(), dimen(48).toInt(), 0f, false)
                }
                val shortTvExpertId = PushNotifier.THREE_MODE.loadBitmap(context, shortTvEntity.imageUrl, dimen(91).toInt(), dimen(119).toInt(), dimen(8), false)
                val storage = Analytics.getStorage()
                // The last id defaults to 1001 when nothing is stored, so the first push gets
                // 1002; 1099 becomes 1100, and after 1100 the next id is 1002 again.
                val lastPushId = (storage.get(1001, "next_short_tv_push_id") as Number).toInt()
                // ids run from 1002 to 1101, then start over
                val pushId = (if (lastPushId != 1100) lastPushId else 1001) + 1
                // The new id is stored before the notification is built, so a later failure in
                // this branch still moves the sequence on.
                storage.put(pushId, "next_short_tv_push_id")
                val viewNoExpand = RemoteViews(context.packageName, R.layout._notification_short_tv)
                val viewExpand = RemoteViews(context.packageName, R.layout._notification_short_tv_expand)
                // Both layouts get the same push id, entity and scene, but each gets the bitmap
                // loaded at its own size.
                bindShortTvViews(viewNoExpand, pushId, shortTvEntity, shortTvId, scene.name)
                bindShortTvViews(viewExpand, pushId, shortTvEntity, shortTvExpertId, scene.name)
                // A tap on the whole notification uses pushId as request code and click area
                // "area", while the play button wired in bindShortTvViews uses the entity id and
                // "button".
                val contentIntent = buildClickIntent(pushId, pushId, shortTvEntity, "area", scene.name)
                val deleteIntent = Intent("action_push_delete").apply {
                    putExtra("push_id", pushId)
                    putExtra("push_type", channel)
                    putExtra("short_id", shortTvEntity.id)
                }
                // The delete broadcast also uses pushId as request code and carries the same push
                // id, channel and short id as the click intent.
                val deletePendingIntent = AppUtils3.getBroadcastPendingIntent(context, pushId, deleteIntent)
                // One configuration lambda is applied to two builders, so the two notifications
                // differ only in the sound type from getSoundType with false and with true.
                val builder: (NotificationBuilder) -> Unit = { b ->
                    b.setViewNoExpand(viewNoExpand)
                    b.setViewExpand(viewExpand)
                    b.setPushData(shortTvEntity)
                    b.setContentIntent(contentIntent)
                    b.setDeletePendingIntent(deletePendingIntent)
                }
                val soundType = PushManager.getSoundType(channel, false)
                val notification = NotificationBuilder(context, soundType).also(builder).build()
                val soundNoticeType = PushManager.getSoundType(channel, true)
                val notificationSound = NotificationBuilder(context, soundNoticeType).also(builder).build()
                // The callback stamps the current time into a bundle, lets PushNotifier add its
                // fields and logs PUSH_SHOW_SHORT_TV; it is handed to PushWorkData here, not run.
                val pushWorkData = PushWorkData(pushId, channel, notification, notificationSound, {
                    val pushEvent = Bundle()
                    pushEvent.putLong("task_start_time", System.currentTimeMillis())
                    PushNotifier.addPushBundle(pushEvent)
                    PushNotifier.analytics.logPushEvent(AppFlyerConst.PUSH_SHOW_SHORT_TV, pushEvent)
                }, pushId, null)
                // The notification goes through FullScreenPush.enqueue rather than being posted
                // directly.
                FullScreenPush.enqueue(pushWorkData)
                // The index moves on only after enqueueing; the early RESULT_ERROR return above
                // leaves it unchanged.
                Analytics.getAppPrefs().shortTvPushIndex = Analytics.getAppPrefs().shortTvPushIndex2 + 1
                val newIndex = Analytics.getAppPrefs().shortTvPushIndex2
                // Only TEST scenes reset shortTvPushIndex to 0 once shortTvPushIndex2 reaches the
                // list size, so repeated tests cycle through the items.
                if (scene == PushScene.TEST && newIndex >= list.size) {
                    val appPrefs = Analytics.getAppPrefs()
                    appPrefs.shortTvPushIndex = 0
                }
                PushResult.RESULT_OK
            }
            else -> {
                // 获取天气数据
                val startTime = SystemClock.elapsedRealtime()
                // AM_PM splits the day at noon: a run at 11:59 counts as morning and one at 12:00
                // does not.
                val morning = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM
                // A missing forecast returns RESULT_NO_DATA before any views or intents are built.
                val data = (fetchWeatherData(morning) as WeatherData?) ?: return PushResult.RESULT_NO_DATA
                // Only BACKGROUND_UNLOCK waits for the minimum delay, measured from startTime, so
                // the time spent fetching counts toward it.
                if (scene == PushScene.BACKGROUND_UNLOCK) {
                    waitMinimumDelay(startTime)
                }
                val context = GlobalConfig.getInstance().getGlobalContext()
                val config = PushExtras(
                    false,
                    true,
                    true,
                    true,
                    "",
                    scene.name,
                    ""
                )
                // The forecast goes into a SplashActivity intent, and the push extras are nested
                // as a parcelable inside a bundle under extra_bundle.
                val intent = getWeatherIntent.invoke(data.forecast).also {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_push", config)
                    it.putExtra("extra_bundle", bundle)
                }
                // Request code 999 is fixed, so with FLAG_UPDATE_CURRENT every weather push shares
                // one PendingIntent whose extras are replaced by the latest push; FLAG_IMMUTABLE
                // is set from Android 12 on, where a mutability flag is required.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    999,
                    intent,
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Weather uses the fixed id 2 for the delete broadcast, the same id passed to
                // postNotification.
                val deleteIntent = Intent("action_push_delete").apply {
                    putExtra("push_id", 2)
                    putExtra("push_type", channel)
                }
                val deletePendingIntent = AppUtils3.getBroadcastPendingIntent(context, 2, deleteIntent)
                // The collapsed layout is inflated twice, for heads-up and default, so each copy
                // can be bound with its own style; the result is destructured as expand, heads-up,
                // default.
                val (viewExpand, viewHeadsUp, viewDefault) =
                    PushNotifications.createRemoteViewSet(
                        RemoteViews(context.packageName, R.layout._notification_weather_expand),
                        RemoteViews(context.packageName, R.layout._notification_weather),
                        RemoteViews(context.packageName, R.layout._notification_weather)
                    )
                val normalStyle = WeatherNotificationStyle.CUSTOM
                val expandStyle = WeatherNotificationStyle.BIG
                val headsUpStyle = WeatherNotificationStyle.HEADS_UP
                PushNotifications.bindWeatherViews(viewDefault, data, normalStyle)
                PushNotifications.bindWeatherViews(viewExpand, data, expandStyle)
                PushNotifications.bindWeatherViews(viewHeadsUp, data, headsUpStyle)
                val tempUnit = WeatherUnitManagerImpl.getInstance().tempUnit
                val temperatureRange = data.getTemperatureRange()
                // If getTemperatureRange returns null, both ends print as "null"; a range (12, 20)
                // with unit °C in the morning reads "12°C/20°C", then the today string and the
                // city name, which may be empty.
                val message = "${ temperatureRange?.first}${ tempUnit }/${ temperatureRange?.second}${ tempUnit } ${ GlobalConfig.getInstance().getGlobalContext().getString(if (data.isMorning) WeatherUiR.string._today else WeatherUiR.string._tomorrow) } ${ data.cityName}"

                // Adding the current time makes each weather tag distinct, so notifications with
                // the same id 2 but different tags do not replace one another.
                val tag = "weather_${System.currentTimeMillis()}"
                PushNotifications.postNotification(
                    channel,
                    2,
                    message,
                    tag,
                    pendingIntent,
                    deletePendingIntent,
                    viewDefault,
                    viewExpand,
                    viewHeadsUp,
                    config
                )
                LoggerHolder.logger.info("天气推送成功")
                PushResult.RESULT_OK
            }
        }
    }

    /**
     * Because this is a getter, each read returns a new lambda; the intent opens SplashActivity
     * with the forecast parcelable and the internal-origin flag.
     */
    private val getWeatherIntent: (WeatherForecast) -> Intent
        get() = {
            Intent(GlobalConfig.getInstance().getGlobalContext(), SplashActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putParcelable(Const.Key.EXTRA_WEATHER_FORECAST, it)
                })
                putExtra(Const.Key.EXTRA_IS_FROM_INTERNAL, true)
            }
        }

    /**
     * Builds the short-TV tap PendingIntent to SplashActivity carrying channel, push id, short id,
     * url, click area and scene; requestCode keeps intents apart that would otherwise match, since
     * extras are ignored when Android compares PendingIntents.
     */
    fun buildClickIntent(requestCode: Int, pushId: Int, pushData: ShortTvEntity, clickArea: String, scene: String): PendingIntent {
        LoggerHolder.logger.verbose("requestCode=$requestCode, pushId=$pushId, clickArea=$clickArea")
        val context = GlobalConfig.getInstance().getGlobalContext()
        val intent = Intent(context, SplashActivity::class.java)
        AppUtils3.putLaunchChannel(intent, PushChannel.SHORT_TV_PUSH)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("push_type", channel)
        intent.putExtra("push_id", pushId)
        intent.putExtra("short_id", pushData.id)
        intent.putExtra("url", pushData.url)
        intent.putExtra("click_area", clickArea)
        intent.putExtra("scene", scene)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else 0
        )
    }

    /**
     * Returns null when no forecast is available; a null location gives an empty city name rather
     * than a failure.
     */
    suspend fun fetchWeatherData(morning: Boolean): Serializable? {
        PushNotifications.fetchWeatherForecast()?.let { forecast ->
            val location = Analytics.getLocationRepository().refreshLocation(false)
            return WeatherData(morning, location?.cityName ?: "", forecast)
        }
        return null
    }

    fun bindShortTvViews(views: RemoteViews, pushId: Int, data: ShortTvEntity, bitmap: Bitmap?, scene: String) {
        // The background placeholder is hidden only when a bitmap loaded; with null the image view
        // is cleared and the placeholder stays visible.
        if (bitmap != null) {
            views.setViewVisibility(R.id.ivImageBg, View.GONE)
        }
        views.setImageViewBitmap(R.id.ivImage, bitmap)
        views.setTextViewText(R.id.tvTitle, data.title)
        views.setTextViewText(R.id.tvDesc, data.desc)
        // The play button's request code is the entity id converted to Int, unlike the
        // whole-notification tap, which uses pushId.
        views.setOnClickPendingIntent(R.id.playButton, buildClickIntent(data.id.toInt(), pushId, data, "button", scene))
    }

    /** [dp] density-independent pixels in pixels, for the push images. */
    private fun dimen(dp: Int): Float = CoroutineLauncher.p(dp)
}
