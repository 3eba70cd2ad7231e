/*
 * Holds a paged news list as flows. The list state and a loading state seeded from the network
 * status feed a pager that fetches pages with NewsFeedCoroutine. load sets the list to a ListData
 * of its current items and the append flag, then starts NotificationFetchCoroutine. replaceItem
 * marks the row of pendingNews in a loaded list a single time and then clears it.
 */
package app.core

import info.garlalix.news.model.News

class NewsListViewModel : CloseableRegistry() {
    val listState: MutableFlow<Any?>
    val loadingState: MutableFlow<Any?>
    val pager: CrashAnalyticsBridge
    var lastJob: kotlinx.coroutines.Job? = null
    /**
     * Reset to 0 whenever load is called with append false.
     */
    var page: Int = 0
    val pairState: MutableFlow<Any?>
    val stateWrapper: LocationState<Any?>
    var hasPermission: Boolean
    /**
     * The news whose row replaceItem marks; it is cleared only after a matching row is found.
     */
    var pendingNews: News? = null

    init {
        val context = Analytics.getApplication()

        loadingState = BackPressedCallbacks.mutableFlowOf(
            NetworkStateEvent(
                NetworkStateChecker.isEnabled(NetworkInfoHolder(context).status), true
            )
        )
        listState = BackPressedCallbacks.mutableFlowOf(DataList())

        val creator = NewsFeedCoroutine(this, null, 2)

        pager = CrashAnalyticsBridge(
            listState,
            loadingState,
            creator
        )

        // Starts as (false, 0L) and is read through stateWrapper.
        pairState = BackPressedCallbacks.mutableFlowOf(Pair(false, 0L))
        stateWrapper = LocationState(pairState)
        hasPermission = NetworkStateChecker.isEnabled(NetworkInfoHolder(Analytics.getApplication()).status)
    }

    fun load(append: Boolean) {
        if (!append) {
            page = 0
        }
        val feedState = (listState.value as FeedState)
        val newState = ListData(feedState.items, append)
        listState.set(null, newState)
        // The previous job is handed to the new coroutine rather than cancelled here.
        val prev = lastJob

        lastJob = CoroutineLauncher.launch(
            CoroutineScopes.scopeOf(this),
            null, NotificationFetchCoroutine(
                prev,
                this,
                append,
                null
            ), 3
        )
    }

    fun replaceItem(feed: FeedState): FeedState {
        if (pendingNews == null) {
            return feed
        }

        // Only a BookmarkLoaded list state is changed, and its hasMore carries over to the result.
        val state = listState.value as? BookmarkLoaded ?: return feed
        val hasMore = state.hasMore

        // 复制一份列表
        val items = feed.items.toMutableList()

        // 先找到目标位置（用 newsId 精确匹配）
        val index = items.indexOfFirst { (it as NewsCard).data.id == pendingNews!!.id }
        // indexOfFirst gives -1 when no row matches; the feed then comes back unchanged and
        // pendingNews is kept.
        if (index !in items.indices) {
            return feed
        }

        // 旧条目（用于继承其它字段）
        val old = items[index] as NewsCard

        // The new card keeps data, isSelected and from, and sets its third field to true.
        items[index] = NewsCard(
            old.data,
            old.isSelected,
            true,
            old.from
        )

        // 清除状态
        pendingNews = null

        return BookmarkLoaded(
            items,
            hasMore
        )
    }

    // 列表状态需要刷新时重新加载第一页
    fun refreshIfStale() {
        if ((listState.value as FeedState).needsRefresh(false)) load(
            false
        )
    }

    /** The list's state, under the name the page's collectors read it. */
    val state: MutableFlow<Any?>
        get() = listState

    /** The list's state, as the intent handling reads and sets it. */
    val uiState: MutableFlow<Any?>
        get() = listState

    /** [feed] with the pending news marked in its row (see [replaceItem]). */
    fun withNews(feed: FeedState): FeedState = replaceItem(feed)

    /** Loads the first page again (see [load]). */
    fun reload() = load(false)
}
