/*
 * Wraps one captured payload and a kind code into a no-argument function, so one class serves
 * several callbacks. invoke switches on kind and casts the payload to the type that kind expects.
 * Kind 0 returns the payload unchanged. Kind 1 builds the splash screen's entrance animators, kind
 * 2 decides whether the trending dialog opens, and kind 3 reads a referrer from the weather alert
 * intent. Kind 4, like any other kind, runs the payload as a CallbackAction. A payload of the
 * wrong type for its kind fails with a ClassCastException at the cast.
 */
package app.core

import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.TaboolaNews
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Each kind handles one type of captured payload.
internal class ActionFunction(private val payload: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return payload
            1 -> {
                val activity = payload as SplashActivity
                val titleText = activity.binding.titleText as AppCompatTextView
                val firstViews = ListUtils.toList(arrayOf(titleText, activity.binding.subtitleText as AppCompatTextView))
                // The four groups get the number pairs (333, 100), (333, 333), (334, 666) and
                // (333, 1000). The second value rises by about 333 at each step after the first
                // group.
                val firstAnimator = StaggeredAnimator(firstViews, 333L, 100L)
                val secondViews = listOf(activity.binding.captionText as AppCompatTextView)
                val secondAnimator = StaggeredAnimator(secondViews, 333L, 333L)
                val thirdViews = listOf((activity.binding.topSection as ContentBinding).container as ConstraintLayout)
                val thirdAnimator = StaggeredAnimator(thirdViews, 334L, 666L)
                val fourthViews = listOf((activity.binding.bottomSection as ContentBinding).container as ConstraintLayout)
                return ListUtils.toList(arrayOf(firstAnimator, secondAnimator, thirdAnimator, StaggeredAnimator(fourthViews, 333L, 1000L)))
            }
            2 -> {
                val fragment = payload as TrendingFragment
                var shown = false
                if (fragment.isReadyToShow()) {
                    // stepCounter is read and written through NewsFeedViewModel itself, so the
                    // count is shared rather than held per fragment. A ready call at step 0 only
                    // advances the counter, and reports true when the fragment has content and the
                    // list is idle. A call at step 1 tries to open the dialog. Every later call
                    // returns false.
                    val step = NewsFeedViewModel.stepCounter
                    shown = true
                    if (step == 0) {
                        NewsFeedViewModel.stepCounter = step + 1
                        if (!fragment.hasContent() || !fragment.viewModel.isIdle()) {
                            shown = false
                        }
                    } else if (step == 1) {
                        NewsFeedViewModel.stepCounter = step + 1
                        val adapter = fragment.adapter
                        val binding = fragment.binding
                        val layoutManager = (binding.recyclerView as RecyclerView).layoutManager
                        var news: TaboolaNews? = null
                        if (layoutManager is LinearLayoutManager) {
                            val items = adapter.state.list
                            // The search starts one past the last visible position and must stay
                            // inside the list's bounds.
                            val position = layoutManager.findLastVisibleItemPosition() + 1
                            // For example, with 10 items and item 4 as the last visible one, the
                            // search runs over positions 5 to 9. With item 9 as the last visible
                            // one, position 10 is past size - 1, so no search happens. When
                            // nothing is visible, -1 + 1 gives 0 and the whole list is searched.
                            if (position >= 0 && position <= items.size - 1) {
                                val iterable = items.subList(position, adapter.state.list.size)
                                val list = iterable.filterIsInstance<TaboolaNewsItem>()
                                val newsList = list.map { it.news }
                                // Items that are not TaboolaNewsItem are dropped by
                                // filterIsInstance. The first news item that both canShowTrending
                                // and has isDc set is chosen.
                                news = newsList.firstOrNull { it.canShowTrending() && it.isDc }
                            }
                        }
                        val activity = fragment.activity
                        // When no item matches or the fragment has no activity, no dialog opens
                        // and false is returned, but the counter has already moved to 2.
                        if (news != null && activity != null) {
                            val feedNews = TaboolaNewsUtils.toNews(news)
                            val dialogState = TrendingNewsDialog.INITIAL_STATE
                            val dialog = Config.createDialog(activity, feedNews, ReferrerSource.OUT_FOR_YOU, null)
                            fragment.dialog = dialog
                            dialog.show()
                        } else {
                            shown = false
                        }
                    } else {
                        shown = false
                    }
                } else {
                    shown = false
                }
                return shown
            }
            3 -> {
                val activity = payload as WeatherAlertActivity
                val defaultZero = WeatherAlertActivity.DEFAULT_ZERO
                val intent = activity.intent
                val intExtra = intent.getIntExtra("zipNews.referrer", -1)
                // An absent extra gives the default -1 and so null. A stored n selects the nth
                // ReferrerType constant in declaration order, so n past the last constant throws
                // ArrayIndexOutOfBoundsException.
                return if (intExtra >= 0) ReferrerType.values()[intExtra] else null
            }
            4 -> { (payload as CallbackAction).invoke(); return Unit }
            else -> { (payload as CallbackAction).invoke(); return Unit }
        }
    }
}

/** The trending page can open its dialog: it is shown, with its view made. */
private fun TrendingFragment.isReadyToShow(): Boolean = pageShown && view != null

/** No page of the list is being fetched. */
private fun FeedViewModel.isIdle(): Boolean = !itemsFlow.value.isLoading()
