package app.core

import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job

class FeedViewModel : CloseableRegistry() {
    var refreshJob: Job? = null

    val enabledFlow: MutableFlow<NetworkStateEvent>

    val itemsFlow: MutableFlow<RefreshState>

    val feedState: CrashAnalyticsBridge

    var lastLoadTime: Long = 0

    var useCache = false

    var loadStage: Int = 0

    var loadSource: String? = null

    var reachedEnd: Boolean = false

    var pendingRefresh: Boolean = false

    val sessionId: String

    init {
        enabledFlow = BackPressedCallbacks.toMutableFlow(
            NetworkStateEvent(
                AppUtils4.isNetworkAvailable(Analytics.application(), 1),
                false
            )
        )
        itemsFlow = BackPressedCallbacks.toMutableFlow(EmptyFeedState())
        feedState = CrashAnalyticsBridge(
            this@FeedViewModel.itemsFlow,
            this@FeedViewModel.enabledFlow,
            NewsFeedCoroutine(this@FeedViewModel, null, 4)
        )
        // Cached items are used only when connected at creation.
        useCache = AppUtils4.isNetworkAvailable(Analytics.application(), 1)
        loadSource = "init"
        // Seconds since the epoch, as a string.
        sessionId = (System.currentTimeMillis() / 1000).toString()
    }

    companion object {
        @JvmStatic
        suspend fun loadItems(vm: FeedViewModel, isNetworkChange: Boolean) {
            // Cached items fill the feed only on first start: no network change, stage 0, no items
            // yet, and a non-empty cache.
            if (isNetworkChange) return
            if (vm.loadStage != 0) return
            if (!vm.itemsFlow.value.items.isEmpty()) return
            val cached = Analytics.newsRepository().getTaboolaNewsCache()
            if (cached.isEmpty()) return
            DelayHelper.delayMillis(500)
            // The stage may change during the delay; the cache still replaces the items, and
            // pendingRefresh is set only if the stage is 0 or 1.
            if (vm.loadStage == 1 || vm.loadStage == 0) vm.pendingRefresh = true
            vm.itemsFlow.updateState(null, LoadedFeedState(cached.toItems(), false))
        }

    }

    fun refresh(refreshEndReached: Boolean) {
        // A full reload resets the stage, the end flag and the load time; loading past the end
        // keeps them.
        if (!refreshEndReached) {
            loadStage = 0
            reachedEnd = false
            lastLoadTime = SystemClock.elapsedRealtime()
        }
        // Current items stay visible while loading.
        itemsFlow.updateState(null, LoadingFeedState(itemsFlow.value.items, refreshEndReached))
        // The previous job is handed to the new refresher before this field is replaced.
        refreshJob = CoroutineLauncher.launch(
            CoroutineScopes.scopeOf(this@FeedViewModel),
            null,
            FeedRefresher(refreshJob, this@FeedViewModel, refreshEndReached, null),
            3
        )
    }

    fun tryAutoRefresh(): Boolean {
        if (itemsFlow.value.shouldRefresh(false)) {
            refresh(false)
            return true
        }
        return false
    }

    fun prefetchVisible(items: List<Any?>, llm: RecyclerView.LayoutManager?) {
        val lm = llm as? LinearLayoutManager
        // Layout managers other than LinearLayoutManager are ignored.
        if (lm == null) return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        CoroutineLauncher.launch(
            CoroutineScopes.scopeOf(this@FeedViewModel),
            null,
            TaboolaVisibleCoroutine(items, first, last, null),
            3
        )
    }

    /** Set when the list should go back to the top the next time the tab asks. */
    var needScrollToTop: Boolean = false

    /** The system notification setting seen last; null before the page first looked. */
    var notificationsEnabled: Boolean? = null

    /** The last change of the notification setting the page saw. */
    val notificationState: MutableFlow<NotificationState?> = BackPressedCallbacks.toMutableFlow(null)

    /** Whether the list reloads by itself when shown after a while. */
    var autoRefresh: Boolean = true

    /** When the last full reload started ([SystemClock.elapsedRealtime]). */
    val lastRefreshTime: Long
        get() = lastLoadTime

    /** A full reload (see [refresh]). */
    fun refresh() = refresh(false)

    /** Loads the list again (see [refresh]). */
    fun load(refreshEndReached: Boolean) = refresh(refreshEndReached)

    /** Loads the feed again (the list's load-more asks it so). */
    fun reload(refreshEndReached: Boolean) = refresh(refreshEndReached)
}
