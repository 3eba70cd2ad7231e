/*
 * Reports scroll states of a news list to an optional callback and records which items were on
 * screen when scrolling stops. A drag cancels any pending analytics job. When scrolling goes idle,
 * the listener gathers the tag_news_id tags of the visible rows and launches a DelayedAddCoroutine
 * with them. onScrolled records the direction that the next drag reads for START, and fires BOTTOM
 * near the end of the list.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

class ScrollEdgeListener(
    private val threshold: Int = 8,
    private val callback: ((state: ScrollState) -> Unit)? = null,
) : RecyclerView.OnScrollListener() {

    /**
     * The compiled call's form: the threshold keeps its default, and bit 2 of [mask] leaves out
     * [callback] as well.
     */
    constructor(callback: ((state: ScrollState) -> Unit)?, mask: Int) :
        this(8, if (mask and 2 != 0) null else callback)

    /**
     * Set on each onScrolled that has a visible item. It is true when the last dy was positive.
     */
    private var scrollingDown: Boolean = false
    /**
     * Limits START to once until the list goes idle again.
     */
    private var scrolling: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                NewsAnalytics.analyticsSession?.cancel()
                val offset = recyclerView.computeVerticalScrollOffset()
                // START needs the list to be scrolled away from the top and the last movement to
                // be downward.
                if (!scrolling && offset > 0 && scrollingDown) {
                    scrolling = true
                    callback?.invoke(ScrollState.START)
                }
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                scrolling = false
                callback?.invoke(ScrollState.IDLE)
                val manager = recyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    val first = manager.findFirstVisibleItemPosition()
                    val end = manager.findLastVisibleItemPosition()
                    val ids = ArrayList<Long>()
                    // Rows with no bound holder or no Long tag add nothing.
                    for (position in first..end) {
                        val item = recyclerView.findViewHolderForAdapterPosition(position)
                            ?.itemView?.getTag(R.id.tag_news_id) as? Long
                        if (item != null) {
                            ids.add(item)
                        }
                        if (position == end) {
                            break
                        }
                    }
                    val tracked = NewsAnalytics.trackedShortIds
                    if (ids.isNotEmpty()) {
                        // The new job becomes the stored session, which the next drag cancels.
                        NewsAnalytics.analyticsSession = CoroutineLauncher.launch(Analytics.scope, null, DelayedAddCoroutine(ids, null), 3)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (val manager = recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                val end = manager.findLastVisibleItemPosition()
                if (end != RecyclerView.NO_POSITION) {
                    // Updated only when an item is visible. SCROLLED fires on each such call, even
                    // when dy is 0.
                    scrollingDown = dy > 0
                    callback?.invoke(ScrollState.SCROLLED)
                    // BOTTOM needs a downward scroll with the last visible position within
                    // threshold of the end. With 30 items and threshold 8, end 22 fires (22 + 8 =
                    // 30 > 29) but end 21 does not. Lists of threshold items or fewer never fire
                    // it.
                    if (end + threshold > manager.itemCount - 1 && manager.itemCount > threshold) {
                        if (dy > 0) {
                            callback?.invoke(ScrollState.BOTTOM)
                        }
                    }
                }
            }
        }
    }
}
