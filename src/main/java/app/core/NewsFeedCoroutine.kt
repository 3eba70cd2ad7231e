/*
 * Turns a list state plus one extra value into the rows a screen shows, with kind choosing the
 * owner view model and row rules. invoke creates a fresh instance bound to the given continuation,
 * stores the two values in state and item, and runs invokeSuspend at once. invokeSuspend returns
 * the row list without suspending. Kinds 0, 1, 2 and the default first build state rows alike:
 * IdleState gives none, an empty SuccessState gives one placeholder, and one with more pages gets
 * a loading-more row. Each kind then adds or replaces rows its own way, and kind 3 hands all of
 * this to ChannelViewModel.buildRows.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.core

import android.text.format.DateUtils
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import info.garlalix.news.model.NewsSource as ChannelInfo

// Builds the list rows of one of several screens; kind selects the screen.
public class NewsFeedCoroutine(
    public val owner: BaseViewModel,
    completion: CoroutineContinuation?,
    public val kind: Int
) : SuspendLambdaBase(3, completion), TriFunction, ItemClickCallback {
    /**
     * Both fields are set by invoke on the new instance before invokeSuspend reads them.
     */
    public var state: ListState? = null
    public var item: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Using a new instance keeps one call's state and item from overwriting another's on this
        // object. The third argument is the continuation.
        val coroutine = NewsFeedCoroutine(owner, p3 as CoroutineContinuation?, kind)
        if (kind == 3) {
            // This variant receives the extra value first and the list state second.
            coroutine.item = p1
            coroutine.state = p2 as ListState?
        } else {
            coroutine.state = p1 as ListState?
            coroutine.item = p2
        }
        return coroutine.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Example: a SuccessState with items [a, b], hasMore true and a source gives
            // [SourceHeaderItem, a, b, LoadingMoreItem].
            0 -> {
                val current = state
                val source = item as NewsSource?
                var rows: List<Any?> = when (current) {
                    is IdleState -> emptyList()
                    is SuccessState -> {
                        if (current.items.isEmpty()) {
                            listOf(EmptyItem)
                        } else if (current.hasMore) {
                            current.items + LoadingMoreItem
                        } else {
                            current.items
                        }
                    }
                    is ErrorState -> current.items
                    is LoadingState -> current.items
                    else -> throw NoWhenBranchMatchedException()
                }
                // The header is added even when rows is empty, so an IdleState with a source
                // yields only the header.
                if (source != null) {
                    val list = rows.toMutableList()
                    rows = list
                    list.add(0, SourceHeaderItem(source))
                }
                return rows
            }
            1 -> {
                val viewModel = owner as CommentsViewModel
                val origin = viewModel.origin
                val current = state
                val news = item as News?
                if (news != null) {
                    viewModel.news = news
                    (viewModel.replyState.flow as MutableValueFlow).update(null)
                }
                // The same loader backs the retry of both the error row and the loading row, which
                // pass it with 0 and 1 respectively.
                val fetch = CommentsLoader(viewModel, 10)
                val rows: List<Any?> = when (current) {
                    is IdleState -> emptyList()
                    is SuccessState -> {
                        if (current.items.isEmpty()) {
                            listOf(CommentsEmptyItem)
                        } else if (current.hasMore) {
                            current.items + LoadingMoreItem
                        } else {
                            current.items
                        }
                    }
                    is ErrorState -> {
                        if (current.items.isEmpty()) listOf(CommentsErrorItem(CommentsRetry(fetch, 0))) else current.items
                    }
                    is LoadingState -> {
                        // With showItems false the items are replaced by one loading row, and with
                        // it true the current items stay visible.
                        if (!current.showItems) listOf(CommentsLoadingItem(CommentsRetry(fetch, 1))) else current.items
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val list = rows.toMutableList()
                // The news row goes first only for the "mention" or "push" origin, and only when
                // hasNews is true.
                if ((origin == "mention" || origin == "push") && viewModel.hasNews()) {
                    list.add(0, CommentsNewsItem(viewModel.news))
                }
                return list
            }
            2 -> {
                val viewModel = owner as NewsListViewModel
                // The raw state goes through replaceItem (the pending news marked) before any rows are built.
                val current = viewModel.replaceItem(state!!)
                var rows: List<Any?> = when (current) {
                    is IdleState -> emptyList()
                    is SuccessState -> {
                        if (current.items.isEmpty()) {
                            listOf(EmptyItem)
                        } else if (current.hasMore) {
                            current.items + LoadingMoreItem
                        } else {
                            current.items
                        }
                    }
                    is ErrorState -> {
                        if (current.items.isEmpty()) listOf(StatusItem(NotificationsRetry(viewModel, 0))) else current.items
                    }
                    is LoadingState -> {
                        if (!current.showItems) listOf(StatusItem(NotificationsRetry(viewModel, 1))) else current.items
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Once any notification exists, the result holds only NotifyNewsItemUiState entries, so
                // placeholder, status and paging rows are dropped. With no notifications, the rows
                // built above are kept.
                val notifications = rows.filterIsInstance(NewsCard::class.java)
                // Today's first, then the latest first.
                val sorted = notifications.sortedWith(
                    compareBy<NewsCard>({ DelegateBlock(24)(it) as Boolean }, { DelegateBlock(25)(it) as Long })
                )
                // Example: sorted rows with today flags [true, true, false] get showDateHeader
                // [true, false, true], since the first row compares against null.
                if (!sorted.isEmpty()) {
                    // A row shows the date header when its "today" flag differs from the previous row's.
                    var previousToday: Boolean? = null
                    rows = sorted.map { notification ->
                        val today = DateUtils.isToday(notification.news.pushedTime ?: 0L)
                        val showDateHeader = previousToday != today
                        previousToday = today
                        NotifyNewsItemUiState(notification, today, showDateHeader)
                    }
                }
                // The second flow's value (loadingState: whether notifications are allowed) adds no row here.
                return rows
            }
            3 -> {
                // Kind 3 reads the channel info from item, since invoke fills item from its first
                // argument for this kind.
                val info = item as ChannelInfo?
                val current = state
                return ChannelViewModel.buildRows(owner as ChannelViewModel, info, current)
            }
            else -> {
                val current = state
                val placement = item as Placement?
                val viewModel = owner as FeedViewModel
                val fetch = TrendingLoader(viewModel, 1)
                val rows: List<Any?> = when (current) {
                    is IdleState -> emptyList()
                    is SuccessState -> {
                        if (current.items.isEmpty()) {
                            listOf(EmptyItem)
                        } else if (current.hasMore) {
                            current.items + LoadingMoreItem
                        } else {
                            current.items
                        }
                    }
                    is ErrorState -> {
                        // The error and loading rows wrap the same loader in TrendingRetry, with 0
                        // and 1 telling them apart.
                        if (current.items.isEmpty()) listOf(StatusItem(TrendingRetry(fetch, 0))) else current.items
                    }
                    is LoadingState -> {
                        if (!current.showItems) listOf(StatusItem(TrendingRetry(fetch, 1))) else current.items
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The rows and the possibly null placement are combined by PlacementRows.merge
                // under the "home_trending" key.
                return PlacementRows.merge(rows, placement, "home_trending")
            }
        }
    }
}
