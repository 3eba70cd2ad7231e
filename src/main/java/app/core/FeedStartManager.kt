/*
 * Builds the paged news set that the splash cards read, and reports how and why the app was
 * opened. loadFeed gathers resident news with fallbacks, removes duplicates, then sorts the items
 * and pairs them into the shared companion cache. It resets the shared page index whenever the
 * pages change, then stamps lastRefreshTime so that collectors of refreshTrigger can react.
 * reportAppOpen sorts a launch intent into a start type and logs it, and only its first call in
 * the process sees isFirstStart as true. handleLaunchIntent, called directly or through
 * processPushIntent, turns a push or widget intent into click and entry analytics chosen by the
 * channel's ordinal.
 */
package app.core

import android.content.Intent
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import info.garlalix.news.model.News
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Per-instance state is the listener, lastRefreshTime and isIconStart. The page cache, the page
 * index and the first-start flag live in the companion, and every instance shares them.
 */
class FeedStartManager : BaseViewModel() {

    var listener: AdLoader2? = null

    /**
     * Null until the first loadFeed finishes; after that it holds the wall-clock milliseconds of
     * the latest load.
     */
    val lastRefreshTime = MutableStateFlow<Long?>(null)

    val refreshTrigger = lastRefreshTime.asStateFlow()

    // 最近一次打开是否来自桌面图标
    var isIconStart = false

    /**
     * A page needs two items, so each fallback below runs only while the list is still short. Each
     * fallback appends, so earlier results keep their place.
     */
    suspend fun loadFeed() {
        val config = RemoteConfig.get().config
        // Converts the window from minutes to milliseconds: 30 minutes gives 30 × 60 × 1000 =
        // 1,800,000.
        val elapsedRealtime = config.residentIntervalMinutes * 60L * 1000
        // Caps both resident queries. The ForYou fallback takes no count, and take(10) later
        // limits the total.
        val imNum = config.residentCount
        val list = ArrayList<News>(
            Services.newsRepository().queryNews(
                FeedType.RESIDENT,
                elapsedRealtime,
                imNum,
            ),
        )
        // The query without a time limit can return news already in the list; distinctBy below
        // drops those copies.
        if (list.size < 2) {
            // 数量不足时不限时间再取一次
            list.addAll(
                Services.newsRepository().queryNews(FeedType.RESIDENT, Long.MAX_VALUE, imNum),
            )
        }
        // This is the last fallback, used when both resident queries together still give fewer
        // than two items.
        if (list.size < 2) {
            list.addAll(
                Services.newsRepository().newsByCategory("ForYou"),
            )
        }
        // distinctBy keeps the first item seen for each id, so resident results win over later
        // fallbacks.
        val distinctData =
            list.toMutableList().distinctBy { it.id }

        // 取前 10 条排序后，每两条分为一组
        val afterData = distinctData.take(10).sortedWith(NewsComparator(23)).chunked(2)

        // Uses structural list equality: the same pages in the same order count as unchanged, and
        // then the cache and sameDataCount are kept.
        val isSameData = afterData == cachedData
        // A changed page set restarts newsIndex at 0 and replaces the cache in place, so anything
        // holding cachedData sees the new pages.
        if (!isSameData) {
            sameDataCount = 0
            cachedData.clear()
            cachedData.addAll(afterData)
        }

        Logger.d("isSameData=$isSameData")

        // 保存最后一次再刷新时间
        lastRefreshTime.value = System.currentTimeMillis()
    }

    /**
     * Returns the start type it logged. A null intent can only give recent or icon.
     */
    fun reportAppOpen(intent: Intent?, isRecent: Boolean, isReportChannel: Boolean): String {

        // The pending flag is cleared right after the launch, without waiting for the coroutine,
        // so any later call skips this block.
        if (isReportChannel && Services.preferences().isFirstOpenPending) {
            Services.appScope.launch(block = FirstOpenAnalytics(2, null))

            StatisticalManager.getInstance().checkSendFirstOpen(GlobalConfig.getInstance().globalContext)
            Services.preferences().isFirstOpenPending = false
        }

        // A missing extra gives -1, which means no channel. Any other value is used as a
        // PushChannel ordinal and must be within the enum's range for values()[...] to succeed.
        val referrerValue = intent?.getIntExtra("zipNews.referrer", -1) ?: -1
        val pushChannel = if (referrerValue < 0) null else PushChannel.values()[referrerValue]
        val shortcutInput = intent?.getBooleanExtra("shortcut", false) ?: false

        // The first matching branch wins. A widget channel that handler() accepts reports notify,
        // and a recent launch that is also a shortcut reports recent.
        val startType = when {
            pushChannel != null && PushHandlerController.isDisLike(pushChannel, intent) -> "fsi_noti"
            pushChannel != null && PushHandlerController.handler(pushChannel) -> "notify"
            pushChannel != null && (pushChannel == PushChannel.WEATHER_WIDGET || pushChannel == PushChannel.NEWS_WIDGET) -> "widget"
            isRecent -> "recent"
            shortcutInput -> "shortcut"
            else -> "icon"
        }

        // Read before it is cleared below, so only the first call in the process logs is_app_start
        // as true.
        val isStart = isFirstStart
        Services.analytics().logEvent(
            "app_open",
            "start_type" to startType,
            "is_background" to ActivityStack.isBackground.toString(),
            "is_app_start" to isStart.toString(),
        )

        isFirstStart = false
        isIconStart = startType == "icon"
        return startType
    }

    /** Reports a push or widget launch; the form the splash calls on its view model. */
    fun processPushIntent(intent: Intent?, from: String) = handleLaunchIntent(intent, from)

    companion object {
        // All instances share this list. It holds the current pages typed as Any; loadFeed
        // compares it and replaces its contents.
        val cachedData = ArrayList<Any>()
        var sameDataCount = 0

        /** The cached news pages (each a pair of news), as the splash cards read them. */
        val newsPages: List<List<News>>
            get() = cachedData.map { page -> (page as? List<*>)?.filterIsInstance<News>().orEmpty() }

        /** The index of the page the splash cards show next: the same count as [sameDataCount]. */
        var newsIndex: Int
            get() = sameDataCount
            set(value) {
                sameDataCount = value
            }

        // 是否代表APP的启动，只会产生一次
        var isFirstStart: Boolean = true

        // Returns with nothing logged for a null intent or one with no referrer. Channels accepted
        // by PushHandlerController.handler get click bookkeeping and a report. Any other channel
        // logs only widget entries.
        fun handleLaunchIntent(
            intent: Intent?,
            from: String,
        ) {
            if (intent == null) return
            val referrerValue = intent.getIntExtra("zipNews.referrer", -1)
            val pushChannel = if (referrerValue < 0) null else PushChannel.values()[referrerValue]

            if (pushChannel == null) return

            val isPush = PushHandlerController.handler(pushChannel)
            if (isPush) {
                // Missing extras become an empty push type, id 0 and a null if_max. An id of 0
                // means there is no push record to touch.
                val pushType = intent.getStringExtra("push_type") ?: ""
                val news = CoroutineRunner.newsFromIntent(intent)
                val pushId = intent.getIntExtra("push_id", 0)
                val ifMax = intent.getStringExtra("if_max")

                // The click is recorded first, then the full-screen notification with that id is
                // cancelled, and then the stored record is removed.
                if (pushId != 0 && pushType != "resident_news_push") {
                    PushManager.recordClick(pushId, pushType)
                    FullScreenPush.cancel(pushId)
                    PushManager.removeRecord(pushId, pushType)
                }

                // Unlike the block above, this one also runs for resident news pushes. It needs a
                // non-zero id and a non-empty push type.
                if (pushId != 0 && pushType.isNotEmpty()) {
                    FullScreenPush.pendingTasks.removeIf(PredicateAdapter(PendingTaskFilter(26), 1))
                }

                // Re-reads the referrer extra parsed above, so channel holds the same value as
                // pushChannel.
                val referrerIndex = intent.getIntExtra("zipNews.referrer", -1)

                val channel = if (referrerIndex < 0) null else PushChannel.values()[referrerIndex]
                if (channel == null) return

                val clickScene = intent.getStringExtra("scene")

                // 按渠道序号上报推送点击
                when (channel.ordinal) {
                    // The report is the same either way except for the page tag: home while
                    // MainState is active, start otherwise.
                    1 -> {
                        if (MainState.isActive()) {
                            PushHelper.reportClick(pushType, clickScene, from, news, ifMax, "home")
                        } else {
                            PushHelper.reportClick(pushType, clickScene, from, news, ifMax, "start")
                        }
                    }

                    15 -> {
                        PushHelper.reportClick(pushType, clickScene, from, null, null)
                    }

                    // The refresh scene for this push type is signalled before the click is
                    // reported.
                    3 -> {
                        PushManager.notifyScene(pushType, PushScene.REFRESH)
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "overview",
                        )
                    }

                    4 -> {
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "overview",
                            clickArea = intent.getStringExtra("click_area"),
                            isConv = intent.getBooleanExtra("is_conv", false),
                        )
                    }

                    5 -> {
                        val args = mutableMapOf("channel" to pushType)
                        // For example, push type x with no if_max logs push_dislike with channel=x
                        // only.
                        if (ifMax != null) {
                            args["if_max"] = ifMax
                        }

                        Services.analytics().logEvent("push_dislike", *args.toPairList().toTypedArray())

                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "notify",
                            clickArea = intent.getStringExtra("click_area"),
                        )
                    }

                    6 -> {

                        // Uses the same check that reportAppOpen uses to pick the fsi_noti start
                        // type.
                        val isFullScreen = PushHandlerController.isDisLike(channel, intent)

                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "overview",
                            clickArea = intent.getStringExtra("click_area"),
                            isFullScreen = isFullScreen,
                        )
                    }

                    7, 9 -> {
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "weather",
                        )
                    }

                    8 -> {
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "foryou",
                            isFullScreen = PushHandlerController.isDisLike(channel, intent),
                        )
                    }

                    10 -> {
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "weather_warning",
                        )
                    }

                    11 -> {
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            "weather_detail",
                        )
                    }

                    // No page tag is passed. The click area and short_id (0 when absent) are sent
                    // instead.
                    12 -> {
                        PushHelper.reportClick(
                            pushType,
                            clickScene,
                            from,
                            news,
                            ifMax,
                            clickArea = intent.getStringExtra("click_area"),
                            shortId = intent.getLongExtra("short_id", 0L),
                        )
                    }

                    else -> {
                    }
                }
            } else {
                // Channels not accepted as pushes end here, except the two widget channels.
                if (pushChannel != PushChannel.WEATHER_WIDGET && pushChannel != PushChannel.NEWS_WIDGET) return
                val referrerIndex = intent.getIntExtra("zipNews.referrer", -1)
                val channel = if (referrerIndex < 0) null else PushChannel.values()[referrerIndex]
                // Only ordinals 13 and 14 log widget_enter; any other channel that reaches this
                // point logs nothing.
                when (channel?.ordinal) {
                    13 -> {
                        Services.analytics().logEvent("widget_enter", "from" to "weather")
                    }

                    14 -> {
                        val widgetId = intent.getIntExtra("widget_id", 0)
                        // A widget_id of 0, which is also the value when the extra is absent, is
                        // reported as news_more.
                        if (widgetId == 0) {
                            Services.analytics().logEvent("widget_enter", "from" to "news_more")
                        } else {
                            Services.analytics().logEvent("widget_enter", "from" to "news")
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
