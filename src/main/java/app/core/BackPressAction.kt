/*
 * Runs one of three actions on a ChannelDetailHost, chosen by kind: 0 selects the home tab, 1
 * reselects it, and any other kind handles a back press and returns whether it was used. A showing
 * rating popup or news popup takes the press first. Only after that does the shared
 * NewsFeedViewModel.backPressCount step through its first two presses.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elteren.news.radar.R

import kotlin.jvm.functions.Function0

class BackPressAction(val owner: ChannelDetailHost, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            owner.selectTab(R.id.page_home)
            Unit
        }
        1 -> {
            owner.reselectTab(R.id.page_home)
            Unit
        }
        else -> {
            // Stays false when canHandleBack() is false, when the counter is 2 or more, or when
            // nothing is shown, so the press passes on.
            var z = false
            if (owner.canHandleBack()) {
                // The as? cast makes a popup that is not a RecyclerItemState count as not showing.
                val r = owner.popupManager().popups.firstOrNull { it is RatingPopup } as? RecyclerItemState

                if (r?.isShowing() == true) {
                    z = true
                } else {
                    val fsi = owner.popupManager().popups.firstOrNull { it is NewsPopup } as? RecyclerItemState

                    if (fsi?.isShowing() == true) {
                        val popup = owner.popupManager().popups.firstOrNull { it is NewsPopup } as? NewsPopup
                        // A missing popup, item or news logs the dismiss with an empty source.
                        val from = popup?.item?.news?.from ?: ""
                        EventLogger.logDismiss(from, "back")
                        z = true
                    } else {
                        // The counter is incremented before any show attempt, so each of the first
                        // two presses is spent even when nothing appears.
                        when (NewsFeedViewModel.backPressCount) {
                            0 -> {
                                NewsFeedViewModel.backPressCount++
                                val curHost = owner.currentTab()
                                if (curHost == "ForYou") {
                                    NewsFeedViewModel.forYouPending = false
                                }
                                z = if (owner.isFeedReady()) {
                                    owner.trendingHelper().tryShow()
                                } else false
                            }
                            1 -> {
                                NewsFeedViewModel.backPressCount++
                                val page = owner.feedPage()
                                val manager = ((page.binding as FeedBinding).recyclerView as RecyclerView).layoutManager
                                val news = if (manager is LinearLayoutManager) {
                                    val list = page.adapter().differ.currentList
                                    // The scan covers the item after the last visible one up to the last list
                                    // item. With the last visible at 4 and size 10 it covers indices 5 to 9.
                                    val lastVisible = manager.findLastVisibleItemPosition() + 1

                                    // If nothing is visible, findLastVisibleItemPosition() gives
                                    // -1, so lastVisible becomes 0 and the whole list is scanned.
                                    // With the last visible at 9 in a list of 10, index 10 is out
                                    // of range and no news is picked.
                                    if (lastVisible in 0..(list.size - 1)) {
                                        list.subList(lastVisible, page.adapter().differ.currentList.size)
                                            .filterIsInstance<NewsCard>()
                                            .map { it.news }
                                            .firstOrNull { it.canShowTrending() }
                                    } else null
                                } else null

                                if (news != null) {
                                    owner.trendingHelper().pendingNews = news
                                    z = owner.popupManager().showNext(false)
                                }
                            }
                            else -> Unit
                        }
                    }

                }
            }
            z
        }
    }
}
