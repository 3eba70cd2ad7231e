/*
 * Implements several callback interfaces in one class, where the integer kind changes the result
 * only in build; the other overrides act the same for every kind. The companion functions serve
 * the weather widget, billing and purchase logging, calendar item styles, process lookup and the
 * short TV banner. The banner functions share three preference values: first shown time, last
 * shown time and entry index. loadShortTvNews writes the first shown time and
 * shouldShowBannerToday reads it. Billing code sends each caught failure to
 * CrashShieldGuard.handleException and returns early whenever CrashShieldGuard.isShielded reports
 * true for the class or instance involved.
 */
package app.core

import app.core.NotificationItemCallback as StateHolder
import app.core.PurchaseHistoryRequest as TaskRunnable
import app.core.PurchaseBilling as BidUtils
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import android.util.Log
import android.view.View
import com.google.android.material.R
import com.elteren.news.radar.R as AppR
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import okhttp3.RequestBody
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several small callbacks; factory-style callbacks pick their result by [kind].
 */
class WidgetHelper(@JvmField val kind: Int) : RefreshListener, SettingsParser, com.facebook.internal.v, StateHolder,
    WindowInsetsHandler, DependencyFactory, InstanceConstructor, ValueConverter, CredentialProviderFactory {

    /**
     * Shared instances for kinds 0 to 4; build returns EmptyModelLoader(2) for all of them because
     * none of them is 17.
     */
    companion object {
        /**
         * Also serves as the instance that logPurchasesAndClear checks and reports failures
         * against.
         */
        @JvmField
        val kindZero = WidgetHelper(0)

        @JvmField
        val kindOne = WidgetHelper(1)

        @JvmField
        val kindTwo = WidgetHelper(2)

        @JvmField
        val kindThree = WidgetHelper(3)

        @JvmField
        val kindFour = WidgetHelper(4)

        /** Cancels a running weather widget refresh and starts a new one. */
        @JvmStatic
        fun refreshWeatherWidgets(context: Context, appWidgetManager: AppWidgetManager) {
            // Cancelling the stored job first keeps at most one refresh launched from here
            // running, and the new job is stored so the next call can cancel it in turn.
            val job = WeatherAppWidgetProvider.refreshJob
            job?.cancel(null)
            WeatherAppWidgetProvider.refreshJob = CoroutineLauncher.launch(
                Analytics.appScope, null, WeatherWidgetUpdateBlock(context, appWidgetManager, null), 3
            )
        }

        /** Logs the collected purchase details and clears the cached SKU details afterwards. */
        @JvmStatic
        fun logPurchasesAndClear() {
            // If the class is shielded, nothing is logged and the cached map is not cleared.
            if (CrashShieldGuard.isShielded(WidgetHelper::class.java)) {
                return
            }
            try {
                val instance = kindZero
                if (!CrashShieldGuard.isShielded(instance)) {
                    try {
                        // The SKU map is read before logging and cleared only after
                        // PurchaseLogger.logPurchases returns, so a throwing logger leaves the map
                        // intact for a later call.
                        val skuDetails = BidUtils.skuDetailsMap()
                        // Purchase details fall back to null, not an empty map, when
                        // BillingClientWrapper is shielded or reading it throws.
                        val purchaseDetails = if (CrashShieldGuard.isShielded(BillingClientWrapper::class.java)) {
                            null
                        } else {
                            try {
                                BillingClientWrapper.purchaseDetailsMap
                            } catch (e: Throwable) {
                                CrashShieldGuard.handleException(BillingClientWrapper::class.java, e)
                                null
                            }
                        }
                        PurchaseLogger.logPurchases(skuDetails, purchaseDetails)
                        BidUtils.skuDetailsMap().clear()
                    } catch (e: Throwable) {
                        CrashShieldGuard.handleException(instance, e)
                    }
                }
            } catch (e: Throwable) {
                CrashShieldGuard.handleException(WidgetHelper::class.java, e)
            }
        }

        @JvmStatic
        fun fromStyleAttributes(context: Context, styleResId: Int): WidgetHelper {
            // A zero style id is rejected before any attributes are read.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val obtainStyledAttributes = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem)
            // Each inset defaults to 0 when the style does not set it.
            val insetLeft = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0)
            val insetTop = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0)
            val insetRight = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0)
            val insetBottom = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0)
            val rect = Rect(insetLeft, insetTop, insetRight, insetBottom)
            // The colors and stroke width are read only through these calls; their results are not
            // kept.
            CoroutineLauncher.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendarItem_itemFillColor)
            CoroutineLauncher.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendarItem_itemTextColor)
            CoroutineLauncher.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendarItem_itemStrokeColor)
            obtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0)
            ShapeAppearanceFactory.builder(
                context,
                obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0),
                obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0),
                FixedCornerSize(0)
            ).build()
            // Recycling must follow every read from the typed array, since the array must not be
            // used after recycle.
            obtainStyledAttributes.recycle()
            val style = WidgetHelper(7)
            // The returned helper carries kind 7 and none of the values read; these checks only
            // make the call fail when an inset is negative.
            Checks.checkNonNegative(rect.left)
            Checks.checkNonNegative(rect.top)
            Checks.checkNonNegative(rect.right)
            Checks.checkNonNegative(rect.bottom)
            return style
        }

        @JvmStatic
        fun createWeatherPendingIntent(context: Context, weatherForecast: WeatherForecast?): PendingIntent {
            val pushChannel2 = PushChannel2.WEATHER_WIDGET
            val intent = Intent(context, SplashActivity::class.java)
            // Tags the intent with the weather widget channel so the splash screen can tell where
            // the launch came from.
            AppUtils3.putReferrer(intent, pushChannel2)
            // A flag is added when the context is not an Activity, such as when the call comes
            // from a widget provider.
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            // With a null forecast the intent carries no extra; otherwise the forecast sits inside
            // a Bundle stored under the same key, so readers must unwrap the bundle first.
            if (weatherForecast != null) {
                val bundle = Bundle()
                bundle.putParcelable("extra_weather_forecast", weatherForecast)
                intent.putExtra("extra_weather_forecast", bundle)
            }
            val i = Build.VERSION.SDK_INT
            // The fixed request code 37 means repeated calls address the same pending intent; on
            // API 31 and above one more flag is ORed into the flag that is always set.
            return PendingIntent.getActivity(context, 37, intent, (if (i >= 31) 67108864 else 0) or 134217728)
        }

        /** Lists the running processes that share this application's uid. */
        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<AppProcessDetailsImpl> {
            val uid = context.applicationInfo.uid
            val appProcessName = context.applicationInfo.processName
            // A missing ActivityManager or null process list yields an empty result instead of an
            // error.
            val activityManager = context.getSystemService("activity") as? ActivityManager
            val runningProcesses = activityManager?.runningAppProcesses ?: emptyList()
            // Only processes whose uid matches this app's uid are kept; null entries are dropped
            // first.
            val sameUid = runningProcesses.filterNotNull().filter { it.uid == uid }
            val result = ArrayList<AppProcessDetailsImpl>(sameUid.size)
            for (runningAppProcessInfo in sameUid) {
                val builder = AppProcessDetailsBuilder()
                // A same-uid process without a name aborts the whole call with a
                // NullPointerException.
                val processName = runningAppProcessInfo.processName ?: throw NullPointerException("Null processName")
                builder.processName = processName
                builder.pid = runningAppProcessInfo.pid
                // Each bit of fieldsSet marks one field as set: 1 follows pid, 2 follows
                // importance, and 4 follows isDefaultProcess.
                val flags = (builder.fieldsSet.toInt() or 1).toByte()
                builder.importance = runningAppProcessInfo.importance
                builder.fieldsSet = (flags.toInt() or 2).toByte()
                // The default process is the one whose name equals the application's configured
                // process name.
                builder.isDefaultProcess = processName == appProcessName
                builder.fieldsSet = (builder.fieldsSet.toInt() or 4).toByte()
                result.add(builder.build())
            }
            return result
        }

        /** Whether the short TV banner is still within the number of days configured remotely. */
        @JvmStatic
        fun shouldShowBannerToday(): Boolean {
            // -1 is kept when the remote value has source 0 or fails to parse, and any value of 0
            // or less makes the banner always allowed.
            var bannerDays: Number = -1L
            val configValue = CommonUtils.remoteConfigValue("getInstance(...)", "short_tv_banner_day")
            if (configValue.source != 0) {
                try {
                    bannerDays = configValue.asLong()
                } catch (e: Exception) {
                    CommonUtils.logError(e)
                }
            }
            val maxDays = bannerDays.toLong()
            if (maxDays > 0L) {
                val prefs = Analytics.prefs()
                val firstShownAt = (prefs.firstShortTvBannerTimeDelegate.getValue(prefs, AppPrefs.delegatedProperties[37]) as Number).toLong()
                // A first shown time of 0 means it was never recorded, so the banner is allowed.
                if (firstShownAt != 0L) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // If the clock reads at or before the stored time, the stored time is reset to
                    // now and that call counts as day one.
                    if (currentTimeMillis <= firstShownAt) {
                        val prefs1 = Analytics.prefs()
                        prefs1.firstShortTvBannerTimeDelegate.setValue(prefs1, AppPrefs.delegatedProperties[37], currentTimeMillis)
                        return true
                    }
                    // Days are truncated and counted from one. For example, a first showing 2.5
                    // days ago gives 2 + 1 = 3, so the banner shows only if maxDays is at least 3.
                    return TimeUnit.DAYS.convert(currentTimeMillis - firstShownAt, TimeUnit.MILLISECONDS) + 1L <= maxDays
                }
            }
            return true
        }

        /** Initializes the billing wrapper if needed and queries purchases or their history. */
        @JvmStatic
        fun queryPurchases(context: Context) {
            if (CrashShieldGuard.isShielded(WidgetHelper::class.java)) {
                return
            }
            try {
                // Nothing happens unless the billing Purchase class can be found at runtime.
                if (ReflectionUtils.findClass("com.android.billingclient.api.Purchase") != null) {
                    // Holding the lock ensures BidUtils.initialize runs only once across threads
                    // before the initialized flag is set to true.
                    val qn = synchronized(BillingClientWrapper.lock) {
                        val initialized = if (CrashShieldGuard.isShielded(BillingClientWrapper::class.java)) {
                            null
                        } else {
                            try {
                                BillingClientWrapper.initialized
                            } catch (e: Throwable) {
                                CrashShieldGuard.handleException(BillingClientWrapper::class.java, e)
                                null
                            }
                        }
                        if (initialized!!.get()) {
                            BillingClientWrapper.getInstance()
                        } else {
                            BidUtils.initialize(context)
                            val flag = if (CrashShieldGuard.isShielded(BillingClientWrapper::class.java)) {
                                null
                            } else {
                                try {
                                    BillingClientWrapper.initialized
                                } catch (e: Throwable) {
                                    CrashShieldGuard.handleException(BillingClientWrapper::class.java, e)
                                    null
                                }
                            }
                            flag!!.set(true)
                            BillingClientWrapper.getInstance()
                        }
                    }
                    // Purchases are queried only when an instance exists and the logging flag is
                    // on; history is requested instead of current purchases when
                    // PurchaseLogger.shouldQueryHistory says so.
                    if (qn != null && BidUtils.loggingEnabledFlag().get()) {
                        if (PurchaseLogger.shouldQueryHistory()) {
                            if (!CrashShieldGuard.isShielded(qn)) {
                                try {
                                    // The request runnable is built with kind 20 around the same
                                    // instance.
                                    qn.executeServiceRequest(TaskRunnable(qn, 20))
                                } catch (th: Throwable) {
                                    CrashShieldGuard.handleException(qn, th)
                                }
                            }
                        } else {
                            qn.queryPurchase()
                        }
                    }
                }
            } catch (th2: Throwable) {
                CrashShieldGuard.handleException(WidgetHelper::class.java, th2)
            }
        }
    }

    /**
     * Adds the system insets to the padding that was passed in and returns the insets unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetValues, padding: PaddingState): WindowInsetValues {
        padding.bottom = insets.bottomInset() + padding.bottom
        val isRtl = view.layoutDirection == 1
        val left = insets.leftInset()
        val right = insets.rightInset()
        // In right-to-left layouts the right inset goes to start. For example, left 10 and right
        // 20 in RTL add 20 to start and 10 to end.
        padding.start += if (isRtl) right else left
        padding.end += if (isRtl) left else right
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    /**
     * Closing a notification item needs no action here.
     */
    override fun onItemClosed(item: NotificationItem, allClosed: Boolean) {}

    /**
     * Kind 17 builds a loader from Uri to ParcelFileDescriptor taken from the registry; every
     * other kind gets an empty loader.
     */
    override fun build(componentRegistry: ModelLoaderRegistry): LocationWorker {
        return when (kind) {
            17 -> UriFileDescriptorLoader(componentRegistry.findLoader(Uri::class.java, ParcelFileDescriptor::class.java), 0)
            else -> EmptyModelLoader(2)
        }
    }

    /**
     * Each call returns a new empty deque, so callers never share one.
     */
    override fun construct(): Any {
        return ArrayDeque<Any>()
    }

    /**
     * Null passes through; any non-null value that is not a RequestBody throws ClassCastException.
     */
    override fun convert(value: Any?): Any? {
        return value as RequestBody?
    }

    /** Reads the installation auth token and id; a failed step falls back to an empty string. */
    suspend fun fetchInstallationId(installations: InstallationsProvider): InstallationInfo {
        // The token and the id are fetched independently, so one failing leaves the other intact
        // and both can come back empty.
        val token: String = try {
            val task = (installations as InstallationsService).fetchToken()
            (TaskAwaiter.await(task) as InstallationToken).token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            ""
        }
        var id = ""
        try {
            val task = (installations as InstallationsService).fetchId()
            id = TaskAwaiter.await(task) as String
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
        }
        return InstallationInfo(id, token)
    }

    override fun createEmptyList(): Any {
        return ArrayList<Any>()
    }

    suspend fun buildShortTvNews(shortTvEntity: ShortTvEntity, str: String): ContentSource {
        val id = shortTvEntity.id
        val title = shortTvEntity.title
        val desc = shortTvEntity.desc
        val url = shortTvEntity.url
        val imageUrl = shortTvEntity.imageUrl
        // The current time stands in as the publish time, so each call yields a different time for
        // the same entry.
        val publishTime = System.currentTimeMillis()
        val isBookmarked = Analytics.newsRepository().isNewsBookmarked(shortTvEntity.id)
        // Only id, text, links and bookmark state come from the entry and the repository; the
        // remaining News fields get empty or zero values.
        val news = News(id, title, desc, url, imageUrl, "", 0, 0, publishTime, 0L, "", "", 0, "", false, false, isBookmarked)
        return ContentSource(news, str)
    }

    /**
     * Does nothing for false; for true, it starts purchase tracking and a poll task under the
     * PurchaseTracker class lock.
     */
    override fun j(enabled: Boolean) {
        if (!enabled) {
            return
        }
        val lock = PurchaseTracker::class.java
        synchronized(lock) {
            if (CrashShieldGuard.isShielded(lock)) {
                return
            }
            try {
                // getAndSet makes tracking start only on the first enabled call; later calls
                // return here.
                if (PurchaseTracker.isTracking.getAndSet(true)) {
                    return
                }
                if (com.facebook.J.c()) {
                    PurchaseTracker.startTracking()
                }
                // If PurchaseTimer is shielded, the tracking flag stays set but the poll task is
                // never scheduled.
                if (CrashShieldGuard.isShielded(PurchaseTimer::class.java)) {
                    return
                }
            } catch (th: Throwable) {
                CrashShieldGuard.handleException(lock, th)
                return
            }
            try {
                // The poll task runs at once and then every 500 ms.
                PurchaseTimer.executor.scheduleAtFixedRate(PurchaseTimer.pollTask, 0L, 500L, TimeUnit.MILLISECONDS)
            } catch (th: Throwable) {
                try {
                    CrashShieldGuard.handleException(PurchaseTimer::class.java, th)
                } catch (th2: Throwable) {
                    CrashShieldGuard.handleException(lock, th2)
                }
            }
        }
    }

    override fun create(container: ComponentLookup): Any {
        // Looks up the Executor registered under BlockingQualifier and wraps it as a coroutine
        // dispatcher.
        val executor = container.get(DependencyKey(BlockingQualifier::class.java, Executor::class.java))
        return SharedUtils.asCoroutineDispatcher(executor as Executor)
    }

    /** Finds this process among the same-uid processes, or describes it from the platform APIs. */
    fun getCurrentProcess(context: Context): AppProcessDetails {
        val myPid = Process.myPid()
        val current = getSameUidProcesses(context).firstOrNull { it.pid == myPid }
        // Reached when this pid is not in the running-process list, for example when the list is
        // empty.
        if (current == null) {
            val sdk = Build.VERSION.SDK_INT
            // Above API 33 the name comes from Process, from API 28 from Application, and below
            // API 28 it stays empty.
            val processName = if (sdk > 33) {
                Process.myProcessName()
            } else if (sdk >= 28) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }
            val builder = AppProcessDetailsBuilder()
            builder.processName = processName
            builder.pid = myPid
            val flags = (builder.fieldsSet.toInt() or 1).toByte()
            // The fallback always reports importance 0 and not the default process.
            builder.importance = 0
            builder.isDefaultProcess = false
            // All three field bits are set together here, since every field was assigned above.
            builder.fieldsSet = (flags.toInt() or 2 or 4).toByte()
            return builder.build()
        }
        return current
    }

    /**
     * Picks the short TV entry for today, moving to the next entry at most once a day,
     * and falls back to a generic entry once all entries were shown.
     */
    suspend fun loadShortTvNews(str: String): ContentSource {
        val content = AppRemoteConfig.shortTvBannerContent()
        val prefs = Analytics.prefs()
        val properties = AppPrefs.delegatedProperties
        val lastShownAt = (prefs.lastShortTvBannerTimeDelegate.getValue(prefs, properties[36]) as Number).toLong()
        val prefs1 = Analytics.prefs()
        var index = (prefs1.shortTvBannerIndexDelegate.getValue(prefs1, properties[38]) as Number).toInt()
        val currentTimeMillis = System.currentTimeMillis()
        val prefs2 = Analytics.prefs()
        // Records the first showing once, which starts the day count used by
        // shouldShowBannerToday.
        if ((prefs2.firstShortTvBannerTimeDelegate.getValue(prefs2, properties[37]) as Number).toLong() == 0L) {
            val prefs3 = Analytics.prefs()
            prefs3.firstShortTvBannerTimeDelegate.setValue(prefs3, properties[37], currentTimeMillis)
        }
        val entries = content.data
        // The index moves forward at most once per 24 hours and stops at the list size. For
        // example, index 0 with a last showing 25 hours ago becomes 1 and stores the new time.
        if (index < entries.size && currentTimeMillis - lastShownAt > TimeUnit.DAYS.toMillis(1L)) {
            index++
            val prefs3 = Analytics.prefs()
            prefs3.lastShortTvBannerTimeDelegate.setValue(prefs3, properties[36], currentTimeMillis)
            val prefs4 = Analytics.prefs()
            prefs4.shortTvBannerIndexDelegate.setValue(prefs4, properties[38], index)
        }
        val shortTvEntity: ShortTvEntity
        // Once every entry has been used, a generic entry is built with a localized title, a URL
        // from remote config falling back to the default, and id -1.
        if (index >= entries.size) {
            val title = AppUtils2.getString(AppR.string.free_short_tv)
            val configValue = CommonUtils.remoteConfigValue("getInstance(...)", "short_tv_url")
            var url = "https://videos.example"
            if (configValue.source != 0) {
                try {
                    url = configValue.asString()
                } catch (e: Exception) {
                    CommonUtils.logError(e)
                }
            }
            shortTvEntity = ShortTvEntity(title, "", "", url, -1L)
        } else {
            shortTvEntity = entries[index]
        }
        return buildShortTvNews(shortTvEntity, str)
    }

    /**
     * Always false, so no notification item is claimed by this helper.
     */
    override fun canHandle(item: NotificationItem): Boolean {
        return false
    }
}
