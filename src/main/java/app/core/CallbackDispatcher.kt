/*
 * Routes many unrelated Android, Play services, ad SDK, OkHttp and UI callbacks through one class.
 * Each instance pairs a target object with a numeric kind, and each interface method casts target
 * to the type its variant expects before running that variant. Methods that branch on kind pick
 * the variant there; the others use target directly and ignore kind. Both values are fixed at
 * construction, so an instance must be registered only for callbacks its kind serves, and a target
 * of the wrong type fails with ClassCastException at the cast.
 */
package app.core

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import app.core.SqlEventStore as LocalEventStore
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat as WindowInsetsInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity
import com.elteren.news.radar.ui.me.NotificationSettingsActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.services.core.webview.WebView
import info.garlalix.news.model.News
import okhttp3.EventListener
import java.util.concurrent.CountDownLatch

/**
 * Shared callback object: [kind] selects which callback variant runs and
 * [target] is the object that variant works on.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) :
    OnSuccessListener<Any?>,
    ResumeListener,
    ResultHandler,
    SectionCallback,
    TabLayoutMediator.TabConfigurationStrategy,
    Continuation<Any?, Any?>,
    ATAdRevenueListener,
    TaskCallback,
    EventListener.Factory,
    OnCompleteListener<Any?>,
    ItemListener,
    TaskListenerHolder.Handler,
    ContentListener {

    /** Called as a function by the rows it measures (DispatchRunnable3 kind 17): hands [value] to [handleResult]. */
    operator fun invoke(value: Any?) = handleResult(value)

    /**
     * Runs when a permission prompt or launched screen returns. Only kind 15 reads result, which
     * it expects to be an ActivityResult; the other kinds ignore it.
     */
    override fun handleResult(result: Any?) {
        when (kind) {
            2 -> {
                // Kind 2 labels the location outcome for analytics, signals a grant on the event
                // bus and then closes the guide screen.
                val activity = target as LocationPermissionGuideActivity
                PushTypeUtils.finishTrace()
                // The checks run in order: a granted index 1 gives GRANT_FINE, then a granted
                // index 0 gives GRANT_COARSE. FOREVER_DENY applies only if both are permanently
                // denied, and anything else gives DENY. For example, with index 0 granted and
                // index 1 not, the label is GRANT_COARSE.
                val locationPermissions = AppUtils.locationPermissions
                val isAllowed: String =
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            locationPermissions[1],
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        AppUtils.getLocationAccuracyLabel(LocationPermissionState.GRANT_FINE)
                    } else if (ContextCompat.checkSelfPermission(
                            activity,
                            locationPermissions[0],
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        AppUtils.getLocationAccuracyLabel(LocationPermissionState.GRANT_COARSE)
                    } else if (
                        AppUtils.isPermissionPermanentlyDenied(
                            activity,
                            locationPermissions[1],
                        ) &&
                        AppUtils.isPermissionPermanentlyDenied(
                            activity,
                            locationPermissions[0],
                        )
                    ) {
                        AppUtils.getLocationAccuracyLabel(LocationPermissionState.FOREVER_DENY)
                    } else {
                        AppUtils.getLocationAccuracyLabel(LocationPermissionState.DENY)
                    }
                // A missing "from" extra is logged as an empty string, not null.
                val from = activity.intent.getStringExtra("from") ?: ""
                val pairs =
                    arrayOf(
                        Pair("from", from),
                        Pair("is_allowed", isAllowed),
                    )
                Analytics.tracker().logEvent("sys_loc_result", *pairs)
                // The event is posted only when hasLocationPermission holds, so listeners hear
                // nothing on a denial; the activity finishes in both cases.
                if (AppUtils.hasLocationPermission(activity)) {
                    SharedEventBus.flowFor(LocationGrantedEvent::class.java)
                        .post(LocationGrantedEvent())
                }
                activity.finish()
            }

            7 -> {
                // Kind 7 runs after the user returns from the notification settings screen.
                val activity = target as NotificationSettingsActivity
                // The pref is updated only while residentSwitch is off. Below SDK 33 the
                // POST_NOTIFICATIONS check is skipped, so only the isEnabled check on the holder's
                // manager decides.
                if (!Analytics.prefs().residentSwitch) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if ((
                            sdkInt < 33 ||
                                ContextCompat.checkSelfPermission(
                                    activity,
                                    "android.permission.POST_NOTIFICATIONS",
                                ) == PackageManager.PERMISSION_GRANTED
                            ) && NetworkStateChecker.isEnabled(NetworkInfoHolder(activity).manager)
                    ) {
                        val prefs = Analytics.prefs()
                        val granted =
                            (
                                sdkInt < 33 ||
                                    ContextCompat.checkSelfPermission(
                                        activity,
                                        "android.permission.POST_NOTIFICATIONS",
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) && NetworkStateChecker.isEnabled(NetworkInfoHolder(activity).manager)
                        // Saves the computed flag in the delegated pref, then redraws the switch
                        // and tracks the switch as turned on.
                        prefs.notificationEnabledPref.setValue(prefs, AppPrefs.delegatedProperties[64], granted)
                        activity.refreshSwitch()
                        NotificationSettingsActivity.trackResidentSwitch(true)
                    }
                }
                // Push setup is reinitialised whether or not the pref was changed.
                PushTypeUtils.finishTrace()
                PushManager.init(activity, false)
            }

            9 -> {
                // Kind 9 runs after the notification prompt on the permission screen: it
                // reinitialises push and logs the result under that screen's page name.
                val activity = target as PermissionActivity
                PushTypeUtils.finishTrace()
                PushManager.init(activity, false)
                NotificationAnalytics.trackSysNotiResult(
                    activity,
                    NotificationAnalytics.getPageName(activity, null),
                    false,
                )
            }

            15 -> {
                // Kind 15 handles the result of a screen launched from the summary page.
                val activity = target as SummaryActivity
                val lazyAdapter = activity.summaryAdapter
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // Comparing with == true treats a null Intent like a false flag. When the flag is
                // set, row 0 is redrawn so the new font size shows.
                if (data?.getBooleanExtra("extra_is_font_size_changed", false) ==
                    true
                ) {
                    (lazyAdapter.value as EmptyViewGroupRenderer).notifyItemChanged(
                        0,
                    )
                }
                // takeIf drops both a match at index 0 and the -1 that means no match, so a scroll
                // happens only when a FeedItemV sits at index 1 or later.
                val index =
                    ((lazyAdapter.value as EmptyViewGroupRenderer).differ.items.indexOfFirst { item: Any? ->
                            item is FeedItemV
                        }.takeIf { it >= 1 })
                if (index != null) {
                    val r = (activity.binding.recyclerView as RecyclerView)
                        .layoutManager
                    // This is a safe cast, so any other kind of layout manager simply skips the
                    // scroll.
                    val layoutManager = (r as? LinearLayoutManager)
                    if (layoutManager != null) {
                        // Scrolls to the row after the first FeedItemV, top-aligned. For example,
                        // a match at 3 scrolls to 4. The layout manager's fields are its own, so
                        // its public call sets the pending position and offset, drops a saved
                        // anchor (so the saved state does not override the position on the next
                        // layout) and requests the layout.
                        layoutManager.scrollToPositionWithOffset(index + 1, 0)
                    }
                }
            }

            else -> {
                // Every remaining kind treats target as a WeatherFragment. It fetches the weather
                // config, reinitialises push and logs the notification result under "weather".
                val fragment = target as WeatherFragment
                WeatherServices.getWeatherConfig()
                val requireActivity = fragment.requireActivity()
                PushTypeUtils.finishTrace()
                PushManager.init(requireActivity, false)
                NotificationAnalytics.trackSysNotiResult(
                    requireActivity,
                    "weather",
                    false,
                )
            }
        }
    }

    /**
     * Adds target to the subscribers of the default config's subscription manager and then loads
     * the config cache. On success, on the manager's executor, a kind 9 MultiCallback receives the
     * manager, the task and the callback. The callback joins the subscribers before the load
     * starts.
     */
    override fun attachTaskListener(holder: TaskListenerHolder) {
        val callback = target as ResultCallback2
        val manager = (holder.get() as ConfigComponent).defaultConfig().subscriptionManager
        manager.subscribers.add(callback)
        val task = manager.configCache.load()
        task.addOnSuccessListener(manager.executor, MultiCallback(manager, task, callback, 9))
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Position 0 gets the news title; every other position gets the media title.
        val fragment = target as PhotoFragment
        tab.setText(if (position == 0) fragment.getString(R.string.news) else fragment.getString(R.string.media))
    }

    /**
     * Every branch runs its database work inside one transaction. The work commits only once
     * setTransactionSuccessful is reached; endTransaction in finally closes it even when a step
     * throws, and an exception leaves the changes uncommitted.
     */
    override fun execute(): Any? {
        when (kind) {
            22 -> {
                // Kind 22 builds a metrics report from the rows of the dropped-event table.
                val store = target as LocalEventStore
                // The builder starts with an empty source list, no window, no global metrics and
                // an empty namespace. The kind 12 MultiCallback then fills it, together with map,
                // from the cursor rows, and the value tryWithCursor returns becomes the report.
                val builder = MetricsReportBuilder()
                builder.window = null
                builder.logSourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.openDatabase()
                database.beginTransaction()
                val report: Any?
                try {
                    report = LocalEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        MultiCallback(store, map, builder, 12),
                    )
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return report
            }

            23 -> {
                val store = target as LocalEventStore
                // Kind 23 purges events older than the cleanup age. For example, a time of
                // 10,000,000 ms with an age of 3,600,000 gives a cutoff of 6,400,000, and rows
                // with smaller timestamps are removed.
                val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
                val database = store.openDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counts per transport are read before the delete, so each group is recorded
                    // as a MESSAGE_TOO_OLD drop. Deleting first would leave nothing to count.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args,
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // Closing in finally releases the cursor even when recording a drop
                        // throws.
                        cursor.close()
                    }
                    // Uses the same cutoff argument as the count query, so the rows that were
                    // counted are the rows removed. The number deleted is returned.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }

            else -> {
                // Every remaining kind reaches the store through a MetricsUploader target.
                // Clearing the dropped counts and stamping the last upload time happen in one
                // transaction, so neither change is kept without the other.
                val store = (target as MetricsUploader).store as LocalEventStore
                val database = store.openDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime(),
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
        }
    }

    /**
     * Kind 14 finishes a queued report send: success deletes the report file and returns true even
     * if that delete fails, which only logs a warning. Failure logs the task's exception and
     * returns false. Every other kind counts down target's latch once and returns null, ignoring
     * the task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            14 -> {
                val sent: Boolean
                if (task.isSuccessful) {
                    val report = task.result as QueuedReport
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val file = report.reportFile
                    val deleted = file.delete()
                    sent = true
                    if (deleted) {
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    } else {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Crashlytics could not delete report file: " + file.path,
                            null,
                        )
                    }
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception,
                    )
                    sent = false
                }
                return sent
            }

            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }

    /**
     * Records the revenue paid for an ad impression. Every branch sets revenue to publisherRevenue
     * times 1000 and copies the currency, then tracks the revenue, dispatches the ad and reports a
     * value pingback.
     */
    override fun onAdRevenuePaid(info: ATAdInfo) {
        when (kind) {
            17 -> {
                val ad = target as ToponNativeAd
                // For example, a publisherRevenue of 0.002 gives a revenue of 2.0.
                ad.revenue = info.publisherRevenue * 1000
                ad.priceCurrency = info.currency
                CoroutineLauncher.trackRevenue(ad)
                AdEvents.dispatcher.dispatch(ad)
                ForecastUtils.reportAdValuePingback(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
            }

            18 -> {
                val ad = target as PriceHikeAd
                val publisherRevenue = info.publisherRevenue
                val currency = info.currency
                val doubleValue: Double = publisherRevenue
                val multiplier = 1000.0
                ad.revenue = doubleValue * multiplier
                ad.priceCurrency = currency
                CoroutineLauncher.trackRevenue(ad)
                AdEvents.dispatcher.dispatch(ad)
                // Kind 18 passes ecpm() times 1000 to the pingback, while the other kinds pass
                // ecpm() unchanged.
                ForecastUtils.reportAdValuePingback(ad, ad.adUnitId(), ad.ecpm() * multiplier, info.ecpmPrecision)
                // The ECPM line is logged only for test ads.
                if (AmberAdSdk.getInstance().isTestAd()) {
                    DebugLog.log("PriceHike - Ad shown with ECPM: " + ad.ecpm(), null)
                }
            }

            19 -> {
                val ad = target as ToponAd
                ad.revenue = info.publisherRevenue * 1000
                ad.priceCurrency = info.currency
                CoroutineLauncher.trackRevenue(ad)
                AdEvents.dispatcher.dispatch(ad)
                ForecastUtils.reportAdValuePingback(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
            }

            20 -> {
                val ad = target as MediatedAd
                ad.revenue = info.publisherRevenue * 1000
                ad.priceCurrency = info.currency
                // Kinds 20 and above track revenue together with the ad network's name.
                CoroutineLauncher.trackNetworkRevenue(info.networkName, ad)
                AdEvents.dispatcher.dispatch(ad)
                ForecastUtils.reportAdValuePingback(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
            }

            else -> {
                val ad = target as RewardedAd2
                ad.revenue = info.publisherRevenue * 1000
                ad.priceCurrency = info.currency
                CoroutineLauncher.trackNetworkRevenue(info.networkName, ad)
                AdEvents.dispatcher.dispatch(ad)
                ForecastUtils.reportAdValuePingback(ad, ad.adUnitId(), ad.ecpm(), info.ecpmPrecision)
            }
        }
    }

    /**
     * Kind 0 passes result to target's SuccessHandler. Every other kind passes target, treated as
     * a function, and result to Q0.a.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val handler = target as SuccessHandler
                handler.invoke(result)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                com.inmobi.media.Q0.a(target as (Any?) -> Any?, result)
            }
        }
    }

    /**
     * Runs on a pull-to-refresh drop, and each kind reloads the data of its own screen.
     */
    override fun onDrop() {
        when (kind) {
            3 -> {
                val activity = target as MeBookmarkActivity
                // reset runs before the fetch, so the fetch does not start from the earlier list
                // state.
                activity.viewModel.reset()
                activity.viewModel.fetchBookmarks()
            }

            4 -> {
                val activity = target as MeReadActivity
                activity.viewModel.fetchHistory()
            }

            5 -> {
                (target as NewsTabFragment).viewModel.refresh()
            }

            6 -> {
                val view = target as MAdView
                // Logs the refresh under the page's screen name, then refreshes only if
                // refreshIfAvailable allows it.
                val page = view.page as StreamPage
                NewsAnalytics.trackStreamRefresh(
                    page.screenName(),
                    "drop",
                )
                page.refreshIfAvailable()
            }

            8 -> {
                val it = target as PushToastView
                it.viewModel.reload()
            }

            11 -> {
                (target as UserConsentViewModel).viewModel.refresh()
            }

            else -> {
                val it =
                    target as MentionFragment
                // The remaining kind logs under the fixed name "home_trending" and then fetches
                // mentions.
                NewsAnalytics.trackStreamRefresh("home_trending", "drop")
                it.viewModel.fetchMentions()
            }
        }
    }

    /** The listener in target serves every call. */
    override fun create(call: okhttp3.Call): EventListener = target as EventListener

    override fun onComplete(task: Task<Any?>) {
        // Completes the Intent held in target whatever the task's outcome; the task itself is
        // never read.
        IntentCompletion.complete(target as Intent)
    }

    /** Kind 7: a channel page's news row opens its news ([target] the ChannelDetailActivity). */
    override fun openNews(context: Context, news: News, from: String) = openFeedNews(context, news, from)

    /** Kind 7: a tap on a channel page news row's source opens that source's page. */
    override fun onSourceStateChanged(item: DiffItem, position: Int) {
        val page = target as ChannelDetailActivity
        openNewsSource(LifecycleScopes.lifecycleScope(page), page, item)
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsInfo,
    ): WindowInsetsInfo {
        // Hands target, the view and the insets to WebView.a and returns its result.
        return WebView.a(target as WebView, view, insets)
    }
}
