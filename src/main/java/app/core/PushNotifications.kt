/*
 * Builds and posts weather and news push notifications as RemoteViews layouts. The fetch functions
 * load the forecast for the refreshed location. They return push data only when an hourly weather
 * change or a severe warning produces a cache key different from the one stored in
 * WeatherServices' secondary service, or when a test run forces it. The send and show functions
 * inflate big, heads-up and default layouts, fill them through the bind functions, and attach
 * PendingIntents. They then hand two notification variants from buildNotification to
 * FullScreenPush, or repost directly in lock screen mode.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.push.WeatherData
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.utils.PushExtras

/**
 * Keeps no mutable state of its own; the functions read location, forecast, unit and cache data
 * from singletons such as WireLocation, WeatherServices, WeatherUnitManagerImpl and
 * LifecycleScopes.
 */
object PushNotifications {
    /**
     * Read by fetchForecastPushData, which drops the first character of the next hour's
     * forecastNumber and tests the rest for exact string membership here. A code whose remaining
     * three characters are not listed never triggers a non-test push.
     */
    val weatherCodes = arrayOf("110", "111", "112", "120", "121", "122", "130", "131", "132", "140", "141", "142", "210", "211", "212", "220", "221", "222", "230", "231", "232", "240", "241", "242", "310", "311", "312", "320", "321", "322", "330", "331", "332", "340", "341", "342", "410", "411", "412", "420", "421", "422", "430", "431", "432", "440", "441", "442")
    /**
     * Fills one brief layout for the given style. Every style gets the city name, the first news
     * title and, if a current hourly entry exists, the temperature, weather icon, image and type
     * tag. BIG also wires click targets for the weather block and up to three news rows. HEADS_UP
     * only adjusts shape and alignment for the screen size.
     */
    fun bindNewsBriefViews(
        views: RemoteViews,
        context: Context,
        pushId: Int,
        pushType: String,
        data: BriefData,
        style: WeatherNotificationStyle,
        ext: PushExtras,
        img1: Bitmap?,
        img2: Bitmap?,
        img3: Bitmap?,
        typeStr: String,
        scene: String
    ) {
        val c = data.cityName
        val f = data.forecast
        // The city name goes into the view named for forecast content, because the brief layouts
        // reuse that id.
        views.setTextViewText(R.id.tv_forecast_content, c)
        views.setTextViewText(R.id.pushTitleTv, data.news.firstOrNull()?.title)
        when (style) {
            WeatherNotificationStyle.BIG -> {
                // Request codes 992 to 995 are distinct so the weather block and the three news
                // rows get separate PendingIntents. Android would otherwise match intents that
                // differ only in extras to one PendingIntent, and FLAG_UPDATE_CURRENT would
                // overwrite its extras.
                views.setOnClickPendingIntent(
                    R.id.llWeather,
                    PendingIntent.getActivity(
                        context,
                        992,
                        PushIntentFactory.createWeatherIntent(
                            GlobalConfig.getInstance().getGlobalContext(),
                            PushChannel2.NEWS_BRIEF_PUSH_WEATHER,
                            NewsItemBinder(pushType, pushId, f, scene)
                        ).apply {
                            putExtra("push_id", pushId)
                            // PushExtras travels inside a nested Bundle under "extra_bundle", the
                            // same layout the forecast and warning content intents use.
                            putExtra("extra_bundle", Bundle().apply { putParcelable("extra_push", ext) })
                        },
                        PendingIntent.FLAG_UPDATE_CURRENT or
                                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )

                val n = data.news
                // News rows are filled by position with getOrNull, so a list of one or two items
                // leaves the later rows untouched. sendBriefPush picks a layout with one, two or
                // three rows to match.
                n.firstOrNull()?.let { news ->
                    views.setOnClickPendingIntent(R.id.llNews1, PendingIntent.getActivity(context, 993, PushIntentFactory.createNewsIntent(context, PushChannel2.NEWS_BRIEF_PUSH, news, pushId, pushType, null, null, ext.showScene), PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0))
                    views.setTextViewText(R.id.tvNews1, news.title)
                    views.setImageViewBitmap(R.id.ivNews1, img1)
                    views.setViewVisibility(R.id.ivVideo1Flag, if (news.isVideo) View.VISIBLE else View.GONE)
                }
                n.getOrNull(1)?.let { news ->
                    views.setOnClickPendingIntent(R.id.llNews2, PendingIntent.getActivity(context, 994, PushIntentFactory.createNewsIntent(context, PushChannel2.NEWS_BRIEF_PUSH, news, pushId, pushType, null, null, ext.showScene), PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0))
                    views.setTextViewText(R.id.tvNews2, news.title)
                    views.setImageViewBitmap(R.id.ivNews2, img2)
                    views.setViewVisibility(R.id.ivVideo2Flag, if (news.isVideo) View.VISIBLE else View.GONE)
                }
                n.getOrNull(2)?.let { news ->
                    views.setOnClickPendingIntent(R.id.llNews3, PendingIntent.getActivity(context, 995, PushIntentFactory.createNewsIntent(context, PushChannel2.NEWS_BRIEF_PUSH, news, pushId, pushType, null, null, ext.showScene), PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0))
                    views.setTextViewText(R.id.tvNews3, news.title)
                    views.setImageViewBitmap(R.id.ivNews3, img3)
                    views.setViewVisibility(R.id.ivVideo3Flag, if (news.isVideo) View.VISIBLE else View.GONE)
                }
            }

            // Large screens get 72dp corners, 18dp bottom padding and start/end alignment; medium
            // screens get 60dp and 12dp. Any other size keeps the layout defaults.
            WeatherNotificationStyle.HEADS_UP -> {
                if (RequestExecutor.isLargeScreen()) {
                    setCornerRadius(views, R.id.layout_forecast, 72f)
                    setBottomPaddingDp(views, R.id.layout_forecast, 18f)
                    setContentAlignment(views, R.id.rlImage, ViewAlignment.START)
                    setContentAlignment(views, R.id.tv_forecast_content, ViewAlignment.END)
                    setContentAlignment(views, R.id.pushTitleTv, ViewAlignment.END)
                } else if (RequestExecutor.isMediumScreen()) {
                    setCornerRadius(views, R.id.layout_forecast, 60f)
                    setBottomPaddingDp(views, R.id.layout_forecast, 12f)
                }
            }

            else -> {}
        }
        // Without a current hourly entry the function stops here, so temperature, weather icon,
        // image and type tag keep their layout defaults.
        val hf = ForecastUtils.findCurrentHourlyForecast(f) ?: return
        val df = f.dailyForecast.firstOrNull()
        // The icon falls back to the unknown drawable when there is no daily entry. Otherwise day
        // or night is judged from the first day's sunrise and sunset, with null times passed as
        // empty strings.
        val icon = if (df == null) {
            info.garlalix.weather.ui.R.drawable._wic_unknown
        } else {
            AppInstalledChecker.weatherIcon(
                hf.forecastNumber,
                ForecastUtils.isNightTime(hf, df.sunRise.orEmpty(), df.sunSet.orEmpty())
            )
        }
        val temp = ForecastUtils.formatTemperature(hf.temperature)
        val unit = WeatherUnitManagerImpl.lazyInstance.value.getTempUnit()
        // The image slot takes img1 in every style, which is why the default and heads-up callers
        // pass only the first bitmap.
        views.setImageViewBitmap(R.id.pushImageIv, img1)
        views.setTextViewText(R.id.tv_temperature, "$temp$unit")
        views.setImageViewResource(R.id.iv_weather, icon)
        // When AppUtils2.isEnabled() is true, the tag from buildPushTag is shown, for example
        // "repush:test". Otherwise the view is hidden.
        if (AppUtils2.isEnabled()) {
            views.setViewVisibility(R.id.pushType, View.VISIBLE)
            views.setTextViewText(R.id.pushType, typeStr)
        } else {
            views.setViewVisibility(R.id.pushType, View.GONE)
        }
    }
    /**
     * Fills the forecast or warning card layout. showForecastPush passes a forecast icon over a
     * background shape, and sendWarningPush passes a warning icon. The heads-up screen-size
     * styling matches bindNewsBriefViews but targets the icon root and content blocks.
     */
    fun bindForecastViews(views: RemoteViews, title: String, content: String, time: String, icon: Int, bgIcon: Int, style: WeatherNotificationStyle, showForecastIcon: Boolean, typeStr: String) {
        views.setTextViewText(R.id.tv_forecast_title, title)
        views.setTextViewText(R.id.tv_forecast_content, content)
        views.setTextViewText(R.id.tv_date, time)
        // With showForecastIcon true, the icon sits in its own ImageView over bgIcon and the flag
        // is visible. With false, the icon drawable itself becomes the container background,
        // bgIcon is not applied and the flag is hidden.
        if (showForecastIcon) {
            views.setImageViewResource(R.id.iv_forecast, icon)
            views.setInt(R.id.layout_forecast_icon, "setBackgroundResource", bgIcon)
            views.setViewVisibility(R.id.iv_forecast_flag, View.VISIBLE)
        } else {
            views.setInt(R.id.layout_forecast_icon, "setBackgroundResource", icon)
            views.setViewVisibility(R.id.iv_forecast_flag, View.GONE)
        }
        // Only HEADS_UP is styled. Corner radius and alignment take effect only on API 31 and
        // later, while the bottom padding applies on every version.
        if (style == WeatherNotificationStyle.HEADS_UP) {
            when {
                RequestExecutor.isLargeScreen() -> {
                    setCornerRadius(views, R.id.layout_forecast, 72f)
                    setBottomPaddingDp(views, R.id.layout_forecast, 18f)
                    setContentAlignment(views, R.id.layout_forecast_icon_root, ViewAlignment.START)
                    setContentAlignment(views, R.id.layout_forecast_content, ViewAlignment.END)
                }

                RequestExecutor.isMediumScreen() -> {
                    setCornerRadius(views, R.id.layout_forecast, 60f)
                    setBottomPaddingDp(views, R.id.layout_forecast, 12f)
                }
            }
        }
        if (AppUtils2.isEnabled()) {
            views.setViewVisibility(R.id.pushType, View.VISIBLE)
            views.setTextViewText(R.id.pushType, typeStr)
        } else {
            views.setViewVisibility(R.id.pushType, View.GONE)
        }
    }
    /**
     * Fills the city weather card with the current temperature, the min/max range and a daily
     * icon. For BIG it also fills four hourly slots with time, icon and temperature.
     */
    fun bindWeatherViews(views: RemoteViews, data: WeatherData, style: WeatherNotificationStyle) {
        val unit = WeatherUnitManagerImpl.lazyInstance.value.getTempUnit()
        val tempRange = data.getTemperatureRange()
        val minT = tempRange?.first
        val maxT = tempRange?.second
        val f = data.forecast
        // At least two daily entries are needed. A morning push shows today's entry, index 0, and
        // any other push shows tomorrow's, index 1. The second argument to weatherIcon is fixed at
        // true here.
        val iconRes = if (f.dailyForecast.size < 2) {
            null
        } else if (data.isMorning) {
            AppInstalledChecker.weatherIcon(f.dailyForecast[0].forecastNumber, true)
        } else {
            AppInstalledChecker.weatherIcon(f.dailyForecast[1].forecastNumber, true)
        } ?: info.garlalix.weather.ui.R.drawable._wic_unknown
        // The hourly list must not be empty: first() runs before the try block and throws on an
        // empty list. h stays the first entry unless the loop finds the current hour.
        var h = f.hourlyForecast.first()
        val hours = arrayListOf<HourlyForecast>()
        try {
            for (f in f.hourlyForecast) {
                // Once four hours are collected, later entries are skipped entirely, including the
                // current-hour check. Entries older than an hour are still checked for being the
                // current hour but are not collected. For example, an hourly list with the current
                // hour fifth and four fresh hours before it leaves h at the first entry.
                if (hours.size < 4) {
                    if (ForecastUtils.isNowForecast(f)) h = f
                    if (!ForecastUtils.isOlderThanHour(f)) hours.add(f)
                }
            }
        } catch (e: Exception) {
            // An exception from the helpers is reported and the hours collected so far are still
            // shown.
            HashCombiner.report(e)
        }
        val temp = ForecastUtils.formatTemperature(h.temperature)
        views.setTextViewText(R.id.tv_temperature, "$temp$unit")
        views.setImageViewResource(R.id.iv_weather, iconRes ?: info.garlalix.weather.ui.R.drawable._wic_unknown)
        views.setTextViewText(R.id.tv_city, data.cityName)
        // Built as min/max with the unit after each value, for example "12°/20°" when the range is
        // (12, 20) and the unit is "°".
        views.setTextViewText(R.id.tv_temperature_range, "$minT$unit/$maxT$unit")
        when (style) {
            WeatherNotificationStyle.BIG -> {
                views.setTextViewText(R.id.tv_weather, ForecastUtils.getWeatherConditionText(h.forecastNumber))
                if (hours.isNotEmpty()) {
                    views.setTextViewText(R.id.tv_date, ForecastUtils.formatHourlyTime(h, false))
                    // The four id arrays line up with the at most four collected hours, so index i
                    // is always in bounds.
                    val dateIds = arrayOf(R.id.tv_date_0, R.id.tv_date_1, R.id.tv_date_2, R.id.tv_date_3)
                    val weatherIds = arrayOf(R.id.iv_weather_0, R.id.iv_weather_1, R.id.iv_weather_2, R.id.iv_weather_3)
                    val tempIds = arrayOf(R.id.tv_temperature_0, R.id.tv_temperature_1, R.id.tv_temperature_2, R.id.tv_temperature_3)
                    for ((i, hour) in hours.withIndex()) {
                        val hourStr = ForecastUtils.formatHourlyTime(hour, false)
                        ProductListService.listenerHub.log("hour: $hourStr ${hour.observationTimeMills + hour.timeZoneOffsetMills}")
                        // Night detection uses today's stored sunrise and sunset, defaulting to
                        // "07:00" and "18:00" when none is cached.
                        val icon = AppInstalledChecker.weatherIcon(hour.forecastNumber, ForecastUtils.isNightTime(hour, LifecycleScopes.todayForecast?.sunRise ?: "07:00", LifecycleScopes.todayForecast?.sunSet ?: "18:00"))
                        val hTemp = ForecastUtils.formatTemperatureInt(hour.temperature)
                        views.setTextViewText(dateIds[i], hourStr)
                        views.setImageViewResource(weatherIds[i], icon)
                        views.setTextViewText(tempIds[i], hTemp)
                    }
                }
            }

            WeatherNotificationStyle.HEADS_UP -> {
                if (RequestExecutor.isLargeScreen()) {
                    setCornerRadius(views, R.id.layout_brief, 72f)
                    setBottomPaddingDp(views, R.id.layout_brief, 18f)
                    setContentAlignment(views, R.id.tv_temperature, ViewAlignment.START)
                    setContentAlignment(views, R.id.layout_city_temp, ViewAlignment.END)
                } else if (RequestExecutor.isMediumScreen()) {
                    setCornerRadius(views, R.id.layout_brief, 60f)
                    setBottomPaddingDp(views, R.id.layout_brief, 12f)
                }
            }

            else -> {}
        }
    }
    // Before Android 12 without big style support, the big view fills every slot.
    fun createRemoteViewSet(
        bigView: RemoteViews,
        headsUpView: RemoteViews,
        defaultView: RemoteViews
    ): Triple<RemoteViews, RemoteViews, RemoteViews> {
        // On API 31 or later, or when AndroidVersion.isBigStyleSupported() is true, each view
        // keeps its own slot. Otherwise, for example on API 30 with no big style support, the
        // result is Triple(big, big, big).
        val headsUp =
            if (Build.VERSION.SDK_INT >= 31 || AndroidVersion.isBigStyleSupported()) headsUpView else bigView
        val default =
            if (Build.VERSION.SDK_INT >= 31 || AndroidVersion.isBigStyleSupported()) defaultView else bigView
        return Triple(bigView, headsUp, default)
    }
    /**
     * Creates a NotificationBuilder with the sound type that PushManager.getSoundType picks for
     * this push type and vibrate flag, then runs the caller's configuration block on it.
     * postNotification and sendBriefPush pass builder objects as that block and call this twice,
     * once with secondVibrate false and once with true.
     */
    fun buildNotification(
        context: Context,
        type: String,
        function: NotificationBuilder.() -> Unit,
        secondVibrate: Boolean
    ): Notification {
        val builder = NotificationBuilder(context, PushManager.getSoundType(type, secondVibrate))
        builder.function()
        val n = builder.build()
        return n
    }
    /**
     * Posts the weather-change push prepared by fetchForecastPushData under the fixed push id 4.
     * The caller's function turns the hourly list into the tap intent, and a null result posts the
     * notification without a content intent.
     */
    fun showForecastPush(
        context: Context,
        type: String,
        content: ForecastData,
        ext: PushExtras,
        function: (List<HourlyForecast>) -> Intent?
    ) {
        var title = content.title
        val subTitle = content.subTitle
        // tomorrowIndex holds the index of the changed hour in hourlyForecast. When it is in
        // range, the variable is reused to hold that hour's icon drawable id.
        var icon = content.tomorrowIndex
        val f = content.hourlyForecast
        if (icon < f.size) {
            val h = f[icon]
            val sunRise = LifecycleScopes.todayForecast?.sunRise ?: "07:00"
            val sunSet = LifecycleScopes.todayForecast?.sunSet ?: "18:00"
            icon = AppInstalledChecker.weatherIcon(
                h.forecastNumber,
                ForecastUtils.isNightTime(h, sunRise, sunSet)
            )
        }
        val bgIcon = info.garlalix.weather.ui.R.drawable._shape_forecast_icon_bg
        // The displayed time is the posting time, formatted by the unit manager's clock format.
        val time = WeatherUnitManagerImpl.lazyInstance.value.formatClockTime(System.currentTimeMillis())
        // PushScene.valueOf throws IllegalArgumentException if showScene does not name a PushScene
        // constant, so the push fails before any view is built.
        val typeStr = buildPushTag(type, PushScene.valueOf(ext.showScene))
        val expandView = RemoteViews(
            context.packageName, R.layout._notification_forecast_expand
        )
        // Below API 31 the big and heads-up views are the same expand instance. All three bind
        // calls then add their actions to one RemoteViews object in order.
        val (
            bigView, headsUpView
        ) = if (Build.VERSION.SDK_INT < 31) {
            Pair(expandView, expandView)
        } else {
            Pair(
                RemoteViews(context.packageName, R.layout._notification_forecast), RemoteViews(
                    context.packageName, R.layout._notification_forecast
                )
            )
        }
        bindForecastViews(
            bigView,
            title,
            subTitle,
            time,
            icon,
            bgIcon,
            WeatherNotificationStyle.CUSTOM,
            true,
            typeStr
        )
        bindForecastViews(
            headsUpView,
            title,
            subTitle,
            time,
            icon,
            bgIcon,
            WeatherNotificationStyle.HEADS_UP,
            true,
            typeStr
        )
        // The expand view is bound as CUSTOM and passed to postNotification as its expandView
        // argument.
        bindForecastViews(
            expandView,
            title,
            subTitle,
            time,
            icon,
            bgIcon,
            WeatherNotificationStyle.CUSTOM,
            true,
            typeStr
        )
        val intent = function(f)?.apply {
            putExtra("extra_bundle", Bundle().apply { putParcelable("extra_push", ext) })
        }
        val contentIntent = intent?.let {
            // Request code 997 keeps this content intent apart from the brief (992–995) and
            // warning (996) intents.
            PendingIntent.getActivity(
                context, 997,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT
                        or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
            )
        }
        // The delete broadcast carries push id 4 and the type so the receiver of
        // "action_push_delete" can tell which push was dismissed.
        val deleteIntent = AppUtils3.getBroadcastPendingIntent(
            context,
            4,
            Intent("action_push_delete").apply {
                putExtra("push_id", 4)
                putExtra("push_type", type)
            }
        )
        postNotification(
            type,
            4,
            subTitle,
            "forecast_${System.currentTimeMillis()}",
            contentIntent,
            deleteIntent,
            bigView,
            expandView,
            headsUpView,
            ext
        )
        ProductListService.listenerHub.log("未来1小时天气突变推送成功")
    }
    /**
     * Shared final step for the forecast and warning pushes. It wraps the views and intents in a
     * WeatherNotificationAction, builds a normal and a second-vibrate notification from it, and
     * queues both in FullScreenPush with a TaskRunnable.
     */
    fun postNotification(
        type: String,
        pushId: Int,
        title: String,
        docId: String,
        contentIntent: PendingIntent?,
        deleteIntent: PendingIntent?,
        bigView: RemoteViews,
        expandView: RemoteViews,
        headsUpView: RemoteViews,
        ext: PushExtras
    ) {
        val context = GlobalConfig.getInstance().getGlobalContext()
        val builder = WeatherNotificationAction(
            context,
            docId,
            title,
            contentIntent,
            deleteIntent,
            bigView,
            expandView,
            ext,
            headsUpView
        )
        // Both variants are built before the permission check, so the builder runs even when
        // nothing is posted.
        val notification =
            buildNotification(
                context,
                type,
                builder,
                false
            )
        val n = buildNotification(
            context,
            type,
            builder,
            true
        )
        // When NetworkStateChecker.isAllowed rejects the notification manager, nothing is queued.
        if (!NetworkStateChecker.isAllowed(NetworkInfoHolder(context).notificationManager)) return
        val pa = TaskRunnable(1, type, ext)
        // For "unlock_repush_extreme" both notification slots of PushWorkData get the
        // second-vibrate variant. Every other type gets the normal variant first and the
        // second-vibrate one after it.
        FullScreenPush.enqueue(
            if ("unlock_repush_extreme" == type) PushWorkData(
                pushId,
                type,
                n,
                n,
                pa,
                pushId,
            )
            else PushWorkData(pushId, type, notification, n, pa, pushId)
        )
    }
    /**
     * Sets left, top and right padding to zero, replacing any padding from the layout. The
     * converted pixel value is truncated, so 54.7 becomes 54.
     */
    fun setBottomPaddingDp(views: RemoteViews, viewId: Int, dp: Float) {
        val bottomPx = CoroutineUtil.toPixels(dp).toInt()
        views.setViewPadding(viewId, 0, 0, 0, bottomPx)
    }
    /**
     * Does nothing below API 31, so older devices keep the layout's corners.
     */
    fun setCornerRadius(views: RemoteViews, viewId: Int, radiusDp: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViewsApi31.setCornerRadius(views, viewId, radiusDp)
        }
    }
    /**
     * Below API 31 the call is skipped and the layout's own alignment stays.
     */
    fun setContentAlignment(views: RemoteViews, viewId: Int, alignEnum: ViewAlignment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Alignment codes understood by the API 31 helper
            val alignVal = when (alignEnum) {
                ViewAlignment.START -> 4
                ViewAlignment.CENTER_VERTICAL -> 5
                ViewAlignment.CENTER_HORIZONTAL -> 1
                ViewAlignment.END -> 3
            }
            RemoteViewsApi31.setContentAlignment(views, viewId, alignVal)
        }
    }
    /**
     * Returns "push" for the three news and extreme push types and "repush" for their unlock
     * repush types, with ":test" appended in the TEST scene. For example, "unlock_repush_morning"
     * in TEST gives "repush:test", and an unlisted type gives "" or ":test".
     */
    fun buildPushTag(type: String, scene: PushScene): String {
        val sceneString = if (scene == PushScene.TEST) "test" else ""
        val s = if (sceneString.isNotEmpty()) ":$sceneString" else ""
        if (type == "morning_news_push") {
            return "push$s"
        }
        if (type == "unlock_repush_morning") {
            return "repush$s"
        }
        if (type == "evening_news_push") {
            return "push$s"
        }
        if (type == "unlock_repush_evening") {
            return "repush$s"
        }
        if (type == "extreme_weather_push") {
            return "push$s"
        }
        if (type == "unlock_repush_extreme") {
            return "repush$s"
        }
        return "$s"
    }
    /**
     * Looks for the current hour in the hourly forecast and checks whether the next hour changes
     * to a listed weather code. It returns data for showForecastPush, or null when the forecast is
     * missing or nothing qualifies.
     */
    suspend fun fetchForecastPushData(isTest: Boolean): TempForecastData? {
        val f0 = fetchWeatherForecast() ?: return null
        val addr = WireLocation.get().refreshLocation(false)
        val c = addr?.cityName ?: ""
        val list = f0.hourlyForecast
        var match: HourlyForecast? = null
        if (list.isEmpty()) {
            ProductListService.listenerHub.log("无小时数据")
        } else {
            // The range stops one short of the last index so that index + 1 is always valid. A
            // one-entry list runs no iterations and returns null.
            for (index in 0..<list.size - 1) {
                val f1 = list[index]
                if (ForecastUtils.isNowForecast(f1)) {
                    val hourForecast = list[index + 1]
                    // A push needs the next hour's code to differ from the current one and to have
                    // its tail in weatherCodes. isTest bypasses both checks.
                    val isNeedPush = f1.forecastNumber != hourForecast.forecastNumber && weatherCodes.contains(list[index + 1].forecastNumber.substring(1))
                    if (isNeedPush || isTest) {
                        // The key from latitude, longitude and the next hour's code is compared
                        // with the stored forecast content, so the same change at the same place
                        // is not pushed twice. isTest skips this check too. The loop stops at the
                        // first accepted hour.
                        val historyId = DelayHelper.buildCacheKey("${f0.lat},${f0.lon},${hourForecast.forecastNumber}")
                        val hiddenName = WeatherServices.getSecondaryService()
                        if (historyId != hiddenName.weatherForecastContent || isTest) {
                            match = hourForecast
                            break
                        }
                    }
                }
            }
        }
        if (match != null) {
            val context = GlobalConfig.getInstance().getGlobalContext()
            // The subtitle template's "%s" is replaced as plain text with the condition name, not
            // through String.format.
            val subTitle = context.getString(
                info.garlalix.weather.ui.R.string._weather_push_subtitle
            ).replace("%s", ForecastUtils.getWeatherConditionText(match.forecastNumber))
            // tomorrowIndex is the position of the changed hour, which showForecastPush reads back
            // to pick its icon. The city name is empty when the location refresh returns null.
            return TempForecastData(
                lat = f0.lat,
                lon = f0.lon,
                subTitle = subTitle,
                title = c,
                tomorrowIndex = list.indexOf(match),
                hourlyForecast = list
            )
        } else {
            ProductListService.listenerHub.log("无天气突变")
            return null
        }
    }
    /**
     * Returns warning push data when the forecast's warning is severe and its key from latitude,
     * longitude and warning text differs from the stored warning content, or when isTest is set.
     * Otherwise it returns null.
     */
    suspend fun fetchWarningPushData(isTest: Boolean): TempWarningData? {
        val weatherForecast = fetchWeatherForecast() ?: return null
        val restZoneInfo0409 = WireLocation.get().refreshLocation(false)
        val warning = weatherForecast.warningForecast
        if (!ForecastUtils.isSevereWarning(warning)) {
            ProductListService.listenerHub.log("没有恶劣天气")
        } else if (DelayHelper.buildCacheKey("${weatherForecast.lat},${weatherForecast.lon},${warning.text}") != WeatherServices.getSecondaryService().weatherWarningContent || isTest) {
            val title = ForecastUtils.getWeatherWarningText(warning.type)
            // The title comes from the warning type, and the city name goes into the subtitle,
            // empty if the location is unknown.
            val subTitle = restZoneInfo0409?.cityName ?: ""
            return TempWarningData(
                weatherForecast.lat,
                weatherForecast.lon,
                title,
                subTitle,
                warning
            )
        }
        ProductListService.listenerHub.log("没有恶劣天气")
        return null
    }
    /**
     * Refreshes the location and asks the primary weather service for a forecast at that point.
     * Null coordinates are passed through when no location is available.
     */
    suspend fun fetchWeatherForecast(): WeatherForecast? {
        val zoneInfo = WireLocation.get().refreshLocation(false)
        val lat = zoneInfo?.latitude
        val lon = zoneInfo?.longitude
        // Locale codes are matched exactly. "en_US" and "es_us" become "en", "en_ca" becomes
        // "en_CA", "en_gb" becomes "en_GB", and anything else, including "en_GB" itself, passes
        // through unchanged. The last argument is three hours in milliseconds, 10,800,000.
        val f0 = WeatherServices.getPrimaryService().refreshForecast(lat, lon, when (val code = Analytics.getLocaleCode()) {
            "en_US" -> "en"
            "en_ca" -> "en_CA"
            "en_gb" -> "en_GB"
            "es_us" -> "en"
            else -> code
        }, true, 3 * 3600000L) ?: kotlin.run {
            ProductListService.listenerHub.log("数据出错")
            return null
        }
        return f0
    }
    /**
     * Posts a news brief with weather. It fills the three layouts, targets the first news item on
     * tap, and either queues the notification in FullScreenPush or, in lock screen mode, reposts
     * it at once and reopens an open lock screen page.
     */
    suspend fun sendBriefPush(
        context: Context,
        pushType: String,
        pushId: Int,
        data: BriefData,
        ext: PushExtras
    ) {
        // One or two news items pick the matching smaller expand layout. Any other count, three or
        // more, uses the full three-row layout.
        val resId = when (data.news.size) {
            1 -> R.layout._notification_brief_expand_one; 2 -> R.layout._notification_brief_expand_two; else -> R.layout._notification_brief_expand
        }
        val (
            bigRemote, headsUpRemote, defaultRemote
        ) = createRemoteViewSet(RemoteViews(
            context.packageName,
            resId
        ), RemoteViews(
            context.packageName, R.layout._notification_brief
        ), RemoteViews(
            context.packageName, R.layout._notification_brief
        ))
        val typeStr = buildPushTag(pushType, PushScene.valueOf(ext.showScene))
        // The default and heads-up views get only the first bitmap, and the big view gets all
        // three for its news rows.
        bindNewsBriefViews(
            defaultRemote,
            context,
            pushId,
            pushType,
            data,
            WeatherNotificationStyle.CUSTOM,
            ext,
            data.bitmap0,
            null,
            null,
            typeStr,
            ext.showScene
        )
        bindNewsBriefViews(
            bigRemote,
            context,
            pushId,
            pushType,
            data,
            WeatherNotificationStyle.BIG,
            ext,
            data.bitmap0,
            data.bitmap1,
            data.bitmap2,
            typeStr,
            ext.showScene
        )
        bindNewsBriefViews(
            headsUpRemote,
            context,
            pushId,
            pushType,
            data,
            WeatherNotificationStyle.HEADS_UP,
            ext,
            data.bitmap0,
            null,
            null,
            typeStr,
            ext.showScene
        )
        // At least one news item is required; first() throws on an empty list. The content intent
        // reuses request code 993, the same as the first news row.
        val news = data.news.first()
        val contentIntent = PendingIntent.getActivity(
            context,
            993,
            PushIntentFactory.createNewsIntent(
                context,
                PushChannel2.NEWS_BRIEF_PUSH,
                news,
                pushId,
                pushType,
                null,
                null,
                ext.showScene
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val isLockScreen = AppRemoteConfig.isLockScreenEnabled()
        val deleteIntent = AppUtils3.getBroadcastPendingIntent(context, pushId, Intent(
            "action_push_delete"
        ).apply {
            putExtra("push_id", pushId)
            putExtra("push_type", pushType)
            // In lock screen mode the dismiss broadcast also carries "type_morning" = "swipe".
            if (isLockScreen) putExtra("type_morning", "swipe")
        })
        val builder = BriefNotificationCallback(
            context,
            contentIntent,
            deleteIntent,
            defaultRemote,
            bigRemote,
            ext,
            headsUpRemote,
            pushId,
            data,
            pushType
        )
        val notification = buildNotification(
                context,
                pushType,
                builder,
                false
            )
        // When posting is not allowed the function returns here without showing or queuing
        // anything.
        if (!NetworkStateChecker.isAllowed(NetworkInfoHolder(context).notificationManager)) {
            ProductListService.listenerHub.log("简报推送成功")
            return
        }
        val pushHistory = BriefPushData(pushType, ext, news, isLockScreen, data)
        // Outside lock screen mode the two variants are queued. The unlock repush types put the
        // second-vibrate variant in both slots, like the extreme repush in postNotification.
        if (!isLockScreen) {
            val n = buildNotification(
                    context,
                    pushType,
                    builder,
                    true
                )
            FullScreenPush.enqueue(
                if (pushType == "unlock_repush_morning" || pushType == "unlock_repush_evening") {
                    PushWorkData(
                        pushId,
                        pushType,
                        n,
                        n,
                        pushHistory,
                        pushId,
                    )
                } else {
                    PushWorkData(pushId, pushType, notification, n, pushHistory, pushId)
                }
            )
            ProductListService.listenerHub.log("简报推送成功")
            return
        }
        // Lock screen mode: re-post the notification directly and reopen the lock screen page if it is already open
        val lockScreenActivity = ActivityTracker3.activities.firstOrNull { it is ScreenMorningActivity }
        val startLockScreenOrNot = lockScreenActivity != null
        // The existing notification with this id is cancelled before the same id is shown again
        // after DelayHelper.delay(600).
        PushManager.limitNotifications()
        NetworkInfoHolder(context).run {
            notificationManager.cancel(null, pushId)
            DelayHelper.delay(600)
            show(notification, pushId)
            // pushHistory runs directly here, whereas the queued path hands it to FullScreenPush
            // inside PushWorkData.
            pushHistory.run()
            if (startLockScreenOrNot) {
                val bundle1 = Bundle().apply {
                    putParcelableArrayList("content", ArrayList(data.news))
                }
                val intent = Intent(context, ScreenMorningActivity::class.java)
                intent.apply {
                    putExtra("content", bundle1)
                    putExtra("select", data.morning)
                    putExtra("push_id", pushId)
                    putExtra("push_type", pushType)
                    putExtra("scene", ext.showScene)
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                try {
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    // Launch failures are wrapped and reported. When AppUtils2.isEnabled() is
                    // true, the original throwable is rethrown.
                    val exception = Exception("start_lock_screen_fail", e)
                    CrashReporter.getInstance().report(exception)
                    if (AppUtils2.isEnabled()) throw e
                }
            }
        }
        ProductListService.listenerHub.log("简报推送成功")
    }
    /**
     * Posts a severe weather warning through the forecast card layouts and postNotification. The
     * caller's buildIntent may be null or return null, and then the notification has no content
     * intent.
     */
    suspend fun sendWarningPush(
        context: Context,
        pushType: String,
        pushId: Int,
        warningData: WarningData,
        ext: PushExtras,
        buildIntent: ((WarningData) -> Intent?)?
    ) {
        val title = warningData.title
        val subTitle = warningData.cityName
        val iconId = R.drawable._win_warning
        // After DelayHelper.normalizeGrade, "O" picks the orange background and "R" the red one;
        // every other grade falls back to yellow.
        val grade = DelayHelper.normalizeGrade(warningData.warning.grade)
        val iconBgId = when (grade) {
            "O" -> info.garlalix.weather.ui.R.drawable._shape_warning_icon_orange_bg
            "R" -> info.garlalix.weather.ui.R.drawable._shape_warning_icon_red_bg
            else -> info.garlalix.weather.ui.R.drawable._shape_warning_icon_yellow_bg
        }
        val time = WeatherUnitManagerImpl.lazyInstance.value.formatClockTime(System.currentTimeMillis())
        val typeStr = buildPushTag(pushType, PushScene.valueOf(ext.showScene))
        val (bigView, headsUpView, defaultView) = createRemoteViewSet(
            RemoteViews(context.packageName, R.layout._notification_forecast_expand),
            RemoteViews(context.packageName, R.layout._notification_forecast),
            RemoteViews(context.packageName, R.layout._notification_forecast)
        )
        bindForecastViews(defaultView, title, subTitle, time, iconId, iconBgId, WeatherNotificationStyle.CUSTOM, false, typeStr)
        bindForecastViews(bigView, title, subTitle, time, iconId, iconBgId, WeatherNotificationStyle.CUSTOM, false, typeStr)
        bindForecastViews(headsUpView, title, subTitle, time, iconId, iconBgId, WeatherNotificationStyle.HEADS_UP, false, typeStr)
        val zoneInfo = WireLocation.get().refreshLocation(false)
        // The nested extra bundle adds the freshly refreshed city name next to PushExtras, using
        // an empty string when the location is unknown.
        val intent = buildIntent?.invoke(warningData)?.apply {
            putExtra("extra_bundle", Bundle().apply {
                putParcelable("extra_push", ext)
                putString("extra_city_name", zoneInfo?.cityName ?: "")
            })
        }
        val contentIntent = intent?.let {
            // Request code 996 keeps the warning tap intent apart from the forecast push's 997.
            PendingIntent.getActivity(
                context,
                996,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            )
        }
        val deleteIntent = AppUtils3.getBroadcastPendingIntent(
            context,
            pushId,
            Intent("action_push_delete").apply {
                putExtra("push_id", pushId)
                putExtra("push_type", pushType)
            }
        )
        // The doc id is the "warning_" prefix plus the current time in milliseconds, so each
        // warning post gets a new id.
        val docId = "warning_${System.currentTimeMillis()}"

        postNotification(
            pushType,
            pushId,
            subTitle,
            docId,
            contentIntent,
            deleteIntent,
            defaultView,
            bigView,
            headsUpView,
            ext
        )
        ProductListService.listenerHub.log("恶劣天气推送成功")
    }
}
