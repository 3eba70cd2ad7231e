/*
 * Gathers ad-event reporting, share-result handling, news-widget refreshing and small string, byte
 * and array helpers in one class that also implements several callback and factory interfaces,
 * most of whose overrides return a fixed value or forward to DelayHelper. Widget work starts in
 * updateAllWidgets, which can skip a run based on the time updateWidgetsWithNews last stored in
 * preferences after a successful update. sendAdEvent is where logEvent and both
 * sendAdEventWithDefaults overloads end up, and reportCommonEvent keeps its progress in the
 * "_lib_ad_sp_ad_value_v3" SharedPreferences between calls. encodeTextToBytes depends on
 * normalizeWhitespace, and the companion exposes five separate shared instances.
 */
package app.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.crash.CrashLogListener
import com.google.gson.internal.ObjectConstructor as MapFactory

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.lanbelor.ads.AmberAdSdk

import info.garlalix.news.model.News

import java.io.File
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class AdEventTools : SettingsParser, ValueProvider, CredentialProviderFactory, Db0<Any>, MapFactory<Any>, FailureHandler<Any>, ContentListener, CrashLogListener {
    /**
     * Returns the given settings object unchanged, so parsing has no effect.
     */
    override fun parse(settings: ParsedSettings): ParsedSettings {
        return settings
    }

    /**
     * Ignores the registry and returns a new DefaultLocationWorker built with 0 on every call.
     */
    override fun build(registry: ModelLoaderRegistry): LocationWorker {
        return DefaultLocationWorker(0)
    }

    /**
     * Each call creates a fresh, empty ConcurrentHashMap, so callers never share one map.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    /**
     * The position argument is unused here and in the other DiffItem callbacks; only the item
     * reaches DelayHelper.
     */
    override fun onItemSelected(item: DiffItem, position: Int) {
        DelayHelper.handleSelected(item)
    }

    /**
     * Returns whatever DefaultValueHolder.value holds when called, not a value fixed at
     * construction.
     */
    override fun get(): Any {
        return DefaultValueHolder.value
    }

    // Trims control characters and spaces at both ends and collapses inner whitespace to single spaces.
    fun normalizeWhitespace(str: String): String? {
        // When Ao.b reports true for this instance, the method returns null without touching the
        // input, and any throwable below is passed to Ao.a and also gives null.
        if (Ao.b(this)) {
            return null
        }
        try {
            // The predicate removes every character whose code is at or below the space character,
            // so leading tabs and newlines go too; for example "\t a \n  b \n" becomes "a \n  b",
            // and splitting on runs of whitespace then joining with one space gives "a b".
            val trimmed = str.trim { it <= ' ' }
            val strArray = Regex("\\s+").split(trimmed).toTypedArray()
            return TextUtils.join(" ", strArray)
        } catch (e: Throwable) {
            Ao.a(this, e)
            return null
        }
    }

    /**
     * Rethrows the error unchanged, so this handler never produces a value.
     */
    override fun onFailure(error: Throwable): Any {
        throw error
    }

    /**
     * Resolves the Executor registered in the container under Kg0(mC0, Executor) and passes it to
     * YR.q; the cast throws if the lookup returns something other than an Executor.
     */
    override fun k(container: DependencyContainer): Any {
        val executor = container.d(Kg0(mC0::class.java, Executor::class.java))
        return YR.q(executor as Executor)
    }

    override fun onItemReselected(item: DiffItem, position: Int) {
        DelayHelper.handleReselected(item)
    }

    /**
     * Reads the whole file before dispatching, so the content and the file travel together in one
     * DispatchTask.
     */
    override fun onFile(file: File) {
        val content = FileContents.read(file)
        ThinkingAnalyticsSDK.allInstances(DispatchTask(15, content, file))
    }

    override fun onItemChanged(item: DiffItem, position: Int, checked: Boolean) {
        DelayHelper.handleChanged(item)
    }

    /**
     * A null bundle does nothing; otherwise the completion gesture decides the outcome and the
     * post id is read only when the gesture is missing or equals "post".
     */
    fun handleShareResult(bundle: Bundle?) {
        if (bundle != null) {
            var extra: String? = null
            if (!Ao.b(Ir0::class.java)) {
                try {
                    // The short key "completionGesture" wins over the long platform key; a
                    // throwable while reading is passed to Ao.a and leaves the gesture null.
                    extra = if (bundle.containsKey("completionGesture")) {
                        bundle.getString("completionGesture")
                    } else {
                        bundle.getString("com.facebook.platform.extra.COMPLETION_GESTURE")
                    }
                } catch (e: Throwable) {
                    Ao.a(Ir0::class.java, e)
                    extra = null
                }
            }

            // Comparison ignores case, so "CANCEL" takes the cancel branch, while any gesture
            // other than post or cancel goes through Ir0.a0 with "UnknownError".
            if (extra != null && !"post".equals(extra, ignoreCase = true)) {
                if ("cancel".equals(extra, ignoreCase = true)) {
                    Ir0.Z()
                } else {
                    Ir0.a0(com.facebook.n("UnknownError"))
                }
            } else {
                // The variable is reused for the post id, checked in order "postId", the long
                // platform key, then "post_id"; the first key present wins even if its value is
                // null.
                extra = null
                if (!Ao.b(Ir0::class.java)) {
                    try {
                        if (bundle.containsKey("postId")) {
                            extra = bundle.getString("postId")
                        } else {
                            extra = if (bundle.containsKey("com.facebook.platform.extra.POST_ID")) {
                                bundle.getString("com.facebook.platform.extra.POST_ID")
                            } else {
                                bundle.getString("post_id")
                            }
                        }
                    } catch (e: Throwable) {
                        Ao.a(Ir0::class.java, e)
                        extra = null
                    }
                }

                // A non-null post id counts as success; a missing one goes through Ir0.a0 with
                // "UnknownError", the same call used for an unrecognised gesture.
                if (extra != null) {
                    if (!Ao.b(Ir0::class.java)) {
                        try {
                            Ir0.i0("succeeded", null)
                        } catch (e: Throwable) {
                            Ao.a(Ir0::class.java, e)
                        }
                    }
                } else {
                    Ir0.a0(com.facebook.n("UnknownError"))
                }
            }
        }
    }

    /**
     * Needs both news items to be non-null to fill the widgets; otherwise it reports a failed
     * update and, only when useDefault is true, puts a plain layout whose click targets open
     * SplashActivity.
     */
    suspend fun updateWidgetsWithNews(manager: AppWidgetManager, widgetIds: IntArray, useDefault: Boolean, refresh: Boolean) {
        val context: Context = Analytics.appContext()
        val config = AppRemoteConfig.pushRemoteConfig()
        // requestFre is treated as minutes and converted to milliseconds; for example requestFre
        // 30 gives 1000 * 1800 = 1,800,000.
        val interval = 1000 * (config.residentPush.requestFre * 60L)
        val firstNews: News? = Analytics.newsRepository().fetchNews(NewsType.RESIDENT, interval, config.residentPush.count, config.residentPush.requestFre) as News?
        val secondNews: News? =
            Analytics.newsRepository().fetchNews(NewsType.RESIDENT, interval, config.residentPush.count, config.residentPush.requestFre) as News?
        if (firstNews != null && secondNews != null) {
            val tracker = Analytics.eventTracker()
            tracker.sendEvent("widget_update", "type" to "news", "result" to true.toString())
            val now = System.currentTimeMillis()
            val preferences = Analytics.preferences()
            // Storing the time only on success means a failed fetch does not delay the next
            // time-checked refresh in updateAllWidgets.
            preferences.newsWidgetUpdateTime = now
            val views: RemoteViews = NewsAppWidgetProvider.updateNewsWidget(widgetIds, firstNews, secondNews, context, refresh)
            // The two ids are saved as a string set, so if both items share an id the stored set
            // holds one entry.
            val newsIds = longArrayOf(firstNews.id, secondNews.id)
            val log = CallbackRegistry.listenerHub
            val builder = BuilderAppender.tagged(log, "NewsWidget", "NewsWidgetUpdateWork saveNews id  ")
            log.log(builder.append(Arrays.toString(newsIds)).toString())
            val savedPreferences = Analytics.preferences()
            val idList = ArrayList<String>(2)

            for (i in 0 until 2) {
                idList.add(newsIds[i].toString())
            }

            savedPreferences.store().putStringSet(savedPreferences.widgetNewsKey, idList.toSet())

            // The same RemoteViews object is applied to every widget id, so all widgets show
            // identical content.
            for (widgetId in widgetIds) {
                manager.updateAppWidget(widgetId, views)
            }

            val widgetLog = CallbackRegistry.listenerHub
            widgetLog.tag("NewsWidget")
            widgetLog.log("update widget for " + widgetIds)
        } else {
            // The failure event is sent whether or not useDefault is set.
            val tracker = Analytics.eventTracker()
            tracker.sendEvent("widget_update", "type" to "news", "result" to false.toString())
            if (useDefault) {
                val views = RemoteViews(context.packageName, R.layout.news_app_widget)
                val intent = Intent(context, SplashActivity::class.java)
                AppUtils3.putLaunchSource(intent, LaunchSource.NEWS_WIDGET)
                intent.addFlags(268435456)
                val activity: PendingIntent? = PendingIntent.getActivity(
                    context, 39, intent,
                    (if (Build.VERSION.SDK_INT >= 31) 67108864 else 0) or 0x8000000
                )
                // All three click areas share one PendingIntent, so tapping any of them opens the
                // same screen.
                views.setOnClickPendingIntent(R.id.news_read_more, activity)
                views.setOnClickPendingIntent(R.id.first_news_rl, activity)
                views.setOnClickPendingIntent(R.id.second_news_rl, activity)

                for (widgetId in widgetIds) {
                    manager.updateAppWidget(widgetId, views)
                }
            }

            val log = CallbackRegistry.listenerHub
            log.tag("NewsWidget")
            log.log("update widget get null news return ,use default is $useDefault")
        }
    }

    // Packs the UTF-8 bytes of the normalized text into a fixed 128-slot array, zero-padded.
    fun encodeTextToBytes(texts: String): IntArray? {
        if (Ao.b(this)) {
            return null
        }
        try {
            val result = IntArray(128)
            val normalized = normalizeWhitespace(texts)
            val charset = Charset.forName("UTF-8")
            val bytes = (normalized as String).toByteArray(charset)

            for (i in 0 until 128) {
                result[i] = if (i < bytes.size) bytes[i].toInt() and 0xff else 0
            }

            return result
        } catch (e: Throwable) {
            Ao.a(this, e)
            return null
        }
    }

    override fun openNews(context: Context, news: News, from: String) {
        DelayHelper.openNews(context, news, from)
    }

    companion object {
        @JvmField
        val instanceOne = AdEventTools()

        @JvmField
        val instanceTwo = AdEventTools()

        @JvmField
        val instanceThree = AdEventTools()

        @JvmField
        val instanceFour = AdEventTools()

        @JvmField
        val instanceFive = AdEventTools()

        /**
         * Mode 0 always gives null without reading the cache; any other mode returns the cached
         * entry for key, and the cast throws if that entry is not a String.
         */
        @JvmStatic
        fun getCachedString(mode: Int, key: String?): String? {
            if (mode == 0) {
                return null
            } else {
                return NewsApiClient.cache.get(key) as String?
            }
        }

        /**
         * A null value is skipped; a non-null value with a null key fails on the non-null
         * assertion.
         */
        @JvmStatic
        fun putCachedString(key: String?, cachedString: String?) {
            if (cachedString != null) {
                NewsApiClient.cache.put(key!!, cachedString)
            }
        }

        /**
         * Stays false when the flag's state is 0 or reading its boolean throws; the exception is
         * passed to HashCombiner.reportError instead of reaching the caller.
         */
        @JvmStatic
        fun isRequestErrorReportEnabled(): Boolean {
            var enabled: Boolean = false
            val flag = HashCombiner.remoteFlag("getInstance(...)", "report_request_error")
            if (flag.state != 0) {
                try {
                    enabled = flag.booleanValue()
                } catch (e: Exception) {
                    HashCombiner.reportError(e)
                }
            }
            return enabled
        }

        /**
         * Creates the "facebook_ml/" folder under the app files directory when it is missing and
         * returns null if creation fails, if Ao.b reports true for this class, or if anything
         * throws.
         */
        @JvmStatic
        fun getMlModelDir(): File? {
            if (Ao.b(AdEventTools::class.java)) {
                return null
            }
            try {
                val dir = File(com.facebook.t.b().filesDir, "facebook_ml/")
                if (!dir.exists() && !dir.mkdirs()) {
                    return null
                }
                return dir
            } catch (e: Throwable) {
                Ao.a(AdEventTools::class.java, e)
                return null
            }
        }

        /**
         * Same as sendAdEvent with sendNow false.
         */
        @JvmStatic
        fun logEvent(bundle: Bundle?, eventName: String) {
            sendAdEvent(eventName, false, bundle)
        }

        /**
         * Adds each non-empty event name to sentEventNames once, skipping duplicates, and then
         * always sends the event, even when the name is empty or was sent before.
         */
        @JvmStatic
        fun sendAdEvent(eventName: String, sendNow: Boolean, bundle: Bundle?) {
            AmberAdSdk.getInstance().getInitialConfig()
            val sentEventNames = StatisticalEvents.eventController.sentEventNames
            if (!TextUtils.isEmpty(eventName) && !sentEventNames.contains(eventName)) {
                sentEventNames.add(eventName)
            }

            val globalContext: Context = GlobalConfig.getInstance().getGlobalContext()
            StatisticalManager.getInstance().sendEvent(globalContext, 132, sendNow, eventName, bundle)
            AdLog.debug("AdEventTools==>eventName:" + eventName + ",bundle:" + bundle)
        }

        /**
         * Bit 8 of the mask sets sendNow and bit 2 drops the bundle; for example mask 10 sends at
         * once with a null bundle, while mask 0 keeps the bundle and does not send at once.
         */
        @JvmStatic
        fun sendAdEventWithDefaults(mask: Int, eventName: String, bundle: Bundle?) {
            sendAdEvent(eventName, (mask and 8) != 0, if ((mask and 2) != 0) null else bundle)
        }

        /**
         * Leaves the bundle unchanged when it is null or when the key or value is null or empty.
         */
        @JvmStatic
        fun putNonEmptyString(bundle: Bundle?, key: String?, value: String?) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && bundle != null) {
                bundle.putString(key, value)
            }
        }

        /**
         * Nothing happens when no news widgets are placed; with checkTime set, a run within 30
         * minutes of the last successful update returns early, for example a last update 20
         * minutes ago skips the refresh.
         */
        @JvmStatic
        fun updateAllWidgets(checkTime: Boolean, refresh: Boolean) {
            val manager = AppWidgetManager.getInstance(Analytics.appContext())
            val appWidgetIds = AppWidgetManager.getInstance(Analytics.appContext())
                .getAppWidgetIds(ComponentName(Analytics.appContext(), NewsAppWidgetProvider::class.java))
            if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                val log = CallbackRegistry.listenerHub
                log.tag("NewsWidget")
                log.log("update all widget check time $checkTime")
                if (checkTime) {
                    val now = System.currentTimeMillis()
                    val lastUpdate = Analytics.preferences().newsWidgetUpdateTime
                    val needRefresh: Boolean = now - lastUpdate > TimeUnit.MINUTES.toMillis(30L)
                    log.tag("NewsWidget")
                    log.log("update widget lastUpdate $lastUpdate now $now need refresh $needRefresh")
                    if (!needRefresh) {
                        return
                    }
                }

                // The refresh is handed to CX.x with Analytics.appScope as an AppWidgetUpdateTask
                // carrying the manager, the ids and the refresh flag.
                CX.x(Analytics.appScope, null, AppWidgetUpdateTask(manager, appWidgetIds, refresh, null), 3)
            }
        }

        /**
         * Multiplies left to right with Int arithmetic, so [2, 3, 4] gives 24, a large product
         * wraps silently on overflow, and an empty array throws.
         */
        @JvmStatic
        fun productOf(values: IntArray): Int {
            if (values.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            } else {
                var product = values[0]

                for (index in 1 until values.size) {
                    product *= values[index]
                }

                return product
            }
        }

        // Sums ad values recorded inside the configured window (hours after first open) and, once the
        // threshold is reached within the report window, sends the event and remembers the progress.
        @JvmStatic
        fun reportCommonEvent(event: EventValueConfig) {
            // A sendOnce event that has already been reported returns here before any records are
            // read.
            if (event.sendOnce) {
                val key = event.storageKey()
                val prefsHolder = SharedPrefsHolder.instance
                val sentKey = StringConcat.concat("start_has_sent_common_", key)
                if (prefsHolder.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                        .getBoolean(sentKey, false)
                ) {
                    AppUtils.logUac3Event("CommonEvent:已经发送过 " + event.eventName + ":" + event)
                    return
                }
            }

            val store = AdEvents.instance
            // Copying the records while holding the store's lock lets the loop below work on a
            // snapshot that later additions cannot change.
            val records = synchronized(store) {
                ArrayList(store.records)
            }
            val key = event.storageKey()
            var index = SharedPrefsHolder.instance.context
                .getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                .getInt("start_calculate_value_index_common_" + key, 0)
            AppUtils.logUac3Event("CommonEvent:event_name:" + event.eventName + " StartCalculateValueIndex:" + index)
            // A sendOnce event always sums from the first record and ignores any saved start
            // index.
            if (event.sendOnce) {
                index = 0
            }

            val adTypes = ArrayList(event.adTypes)
            // nextIndex counts every visited record, including the one that reaches the threshold,
            // so after a break at index k it equals k + 1, and after a full pass it equals
            // records.size.
            var nextIndex = index
            var total = 0.0
            while (index < records.size) {
                nextIndex++
                val record = records[index] as AdValueRecord
                if (adTypes.contains(record.adType())) {
                    val time = record.time
                    // Hours become milliseconds at 3.6E06 per hour, measured from first open; an
                    // endHours of -1.0 means no upper bound, so startHours 0 with endHours 24
                    // counts only records from the first day.
                    val startOffset = (event.startHours * 3.6E06).toLong()
                    if (time >= AmberAdSdk.getInstance().getFirstOpenTime() + startOffset) {
                        val endHours = event.endHours
                        if (endHours == -1.0 || time <= AmberAdSdk.getInstance().getFirstOpenTime() + (endHours * 3.6E06).toLong()) {
                            total += record.value
                            AppUtils.logUac3Event("CommonEvent:canCalculate eventName:" + event.eventName + " index:" + index)
                            // Stops at the first record that brings the total to the threshold, so
                            // records after it stay uncounted for the next call.
                            if (total >= event.valueThreshold) {
                                break
                            }
                        }
                    }
                }
                index++
            }

            AppUtils.logUac3Event(
                "CommonEvent:" + event.eventName + "=>累积价值:" + total + ",value_threshold:" + event.valueThreshold
            )
            // A total below the threshold, or a time outside the report window (reportEndHours
            // -1.0 meaning open-ended), leaves the saved index and the sent flag untouched so the
            // same records are summed again later.
            if (total >= event.valueThreshold) {
                val reportEndHours = event.reportEndHours
                val reportStartOffset = (event.reportStartHours * 3.6E06).toLong()
                val reportStart = AmberAdSdk.getInstance().getFirstOpenTime() + reportStartOffset
                if (System.currentTimeMillis() >= reportStart && (reportEndHours == -1.0
                            || System.currentTimeMillis() <= AmberAdSdk.getInstance().getFirstOpenTime() + (reportEndHours * 3.6E06).toLong())
                ) {
                    AppUtils.logUac3Event(
                        "CommonEvent:isReportTime " + event.eventName + ":" + event.reportStartHours + ":" + event.reportEndHours
                    )
                    // The multiplied value is converted with "USD" as the base currency, and a
                    // negative repeatFactor makes the reported amount negative.
                    val reportValue = total * event.valueMultiplier
                    val eventType = event.eventType
                    val eventName = event.eventName
                    val repeatFactor = event.repeatFactor
                    val bundle = Bundle()
                    val converted = AppUtils.convertAc30Value(reportValue, eventName, "USD")
                    val currency = converted.currency
                    val amount = converted.amount as Double
                    bundle.putDouble("value", if (repeatFactor >= 0.0) amount else -amount)
                    val currencyCode = currency as String
                    bundle.putString("currency", currencyCode)
                    bundle.putString("fb_currency", currencyCode)
                    val sender = AnalyticsEventSender(eventType, eventName, bundle, reportValue)
                    // The fractional part of the factor is the chance of sending one extra time.
                    val abs = Math.abs(event.repeatFactor)
                    // For example repeatFactor 2.3 gives times 2 plus a 30 percent chance of 3,
                    // and a factor of 0.0 sends nothing, though the progress below is still saved.
                    var times = abs.toInt()
                    if (Random(System.currentTimeMillis()).nextInt(100) < ((abs - times) * 100.0).toInt()) {
                        times++
                    }

                    // Pre-decrementing runs the sender exactly times times.
                    while (--times >= 0) {
                        sender.run()
                    }

                    // sendOnce events set a flag so they never report again; other events save
                    // nextIndex so the next call resumes after the records already counted.
                    if (event.sendOnce) {
                        val storageKey = event.storageKey()
                        val prefsHolder = SharedPrefsHolder.instance
                        val sentKey = StringConcat.concat("start_has_sent_common_", storageKey)
                        prefsHolder.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                            .edit().putBoolean(sentKey, true).apply()
                    } else {
                        val storageKey = event.storageKey()
                        SharedPrefsHolder.instance.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                            .edit().putInt("start_calculate_value_index_common_" + storageKey, nextIndex).apply()
                    }
                }
            }
        }

        /** Sends [eventName] with [bundle], not immediately (mask 0). */
        @JvmStatic
        fun sendAdEventWithDefaults(eventName: String?, bundle: Bundle?) =
            sendAdEventWithDefaults(0, eventName.orEmpty(), bundle)
    }
}
