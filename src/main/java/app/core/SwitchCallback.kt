/*
 * A deferred action whose behaviour is chosen by an integer index and run against an untyped
 * target, returning whatever that branch builds or reads. Each invoke first casts target to the
 * type its branch expects, so whoever constructs an instance must pair each index with a matching
 * object, or the cast throws ClassCastException. Some branches fire a stored listener. Others
 * build adapters and register view-type delegates on them. Others read intent extras, log
 * analytics and launch coroutines on a view model's scope, or compute values such as chart
 * coordinates. The two constructor values never change, so repeated invokes run the same branch
 * against the same object.
 */
package app.core

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import com.elteren.news.radar.ui.GuideOpenActivity
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.widget.AccessLocationView
import info.garlalix.weather.ui.ui.daily.detail.DailyDetailActivity
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity

/**
 * target is held as Any and reinterpreted inside each branch; caseIndex alone picks the branch.
 */
class SwitchCallback(
    val target: Any,
    val caseIndex: Int,
) : () -> Any? {
    /**
     * Returns Unit for listener and job branches, null where nothing is produced, or the built or
     * read object, so callers must cast the result to what their index yields.
     */
    override fun invoke(): Any? {
        // Any index outside 0 to 28, negatives included, reaches the else branch and is handled as
        // a search history removal.
        return when (caseIndex) {
            0 -> {
                val target = this.target as ActionHolder
                // Safe call: with no callback set nothing runs, yet Unit is still returned.
                target.callback?.invoke()
                Unit
            }

            1 -> {
                val target = this.target as ForYouHolder
                target.listener?.invoke(true)
                Unit
            }

            2 -> {
                val target = this.target as ToggleHolder2
                target.listener?.invoke(true)
                Unit
            }

            3 -> {
                val target = this.target as ItemSource
                CallbackBase(target)
            }

            4 -> {
                val target = this.target as Array<*>
                // Returns a new iterator over the array's elements in index order.
                target.iterator()
            }

            5 -> {
                val target = this.target as CloudSmithAdLoader
                target.getConfigAds(target.config)
            }

            6 -> {
                val target = this.target as ChannelDetailActivity
                // One dispatcher goes both to the adapter and, wrapped in CallbackDispatcher2, to
                // the delegate for view type 9, so both report through the same listener.
                val listener = CallbackDispatcher(target, 7)
                val adapter = ChannelDetailAdapter(listener)
                adapter.delegates.register(
                    9, false, ListHandlerRegistry(
                        BindingFactory(1),
                        TypeCheckPredicate(3, 2),
                        CallbackDispatcher2(listener, 6),
                        ViewBinderLambda.INFLATER_1
                    )
                )
                adapter
            }

            7 -> {
                (target as ComponentActivity).reportFullyDrawn()
                null
            }

            8 -> {
                val target = this.target as DailyDetailActivity
                // -1 is the fallback when the extra is absent; any non-negative value is used as
                // an ordinal into ReferrerDaily, so it must be below that enum's entry count.
                val intExtra = target.intent.getIntExtra("zipNews.referrer", -1)
                if (intExtra >= 0) {
                    ReferrerDaily.values()[intExtra]
                } else null
            }

            9 -> {
                val target = this.target as TemperatureChart
                val forecasts = target.forecasts
                val width = target.width
                // Highest high and lowest low across all forecasts
                var maxHigh = -9999
                var minLow = 9999
                // A null temperature counts as 0 here and in the mapping below; with no forecasts
                // the sentinels stay at -9999 and 9999 and the map returns an empty list.
                for (d in forecasts) {
                    if (maxHigh < (d.highTemperature ?: 0)) {
                        maxHigh = d.highTemperature ?: 0
                    }
                    if (minLow > (d.lowTemperature ?: 0)) {
                        minLow = d.lowTemperature ?: 0
                    }
                }
                // Example: highs 30 and 25, lows 20 and 15, width 300 give maxHigh 30, minLow 15
                // and range 15. The pairs are then (0, 200) and (100, 200). highX offsets each
                // day's high from the warmest high, and lowX scales that day's own high-to-low
                // gap.
                val range = (maxHigh - minLow).toFloat()
                val widthF = width.toFloat()
                forecasts.map { d ->
                    val high = d.highTemperature ?: 0
                    val highX = (maxHigh - high) / range * widthF
                    val lowX = ((d.highTemperature ?: 0) - (d.lowTemperature ?: 0)) / range * widthF
                    highX to lowX
                }
            }

            10 -> {
                val target = this.target as EditLocationActivity
                AccessLocationView(target)
            }

            11 -> {
                val target = this.target as DialogHolderA
                // job is cleared before the listener fires, so the listener already sees no job
                // recorded.
                target.job = null
                target.listener?.invoke(true)
                Unit
            }

            12 -> {
                val target = this.target as ChipHolder
                // selected is cleared before the listener fires, so the listener observes the
                // reset state.
                target.selected = null
                target.listener?.invoke(true)
                Unit
            }

            13 -> {
                val target = this.target as FollowingActivity
                val listener = CallbackDispatcher(target, 13)
                val adapter = FollowingAdapter()
                val delegates = adapter.delegates
                // View types 3 and 12 bind through static AdapterBindings; only type 9, built by
                // ChannelDelegates, is wired to the dispatcher.
                delegates.register(
                    3, false, ListHandlerRegistry(
                        BindingFactory(19),
                        TypeCheckPredicate(3, 19),
                        AdapterBindings(25),
                        ViewBinderLambda.INFLATER_22
                    )
                )
                delegates.register(
                    12, false, ListHandlerRegistry(
                        BindingFactory(20),
                        TypeCheckPredicate(3, 20),
                        AdapterBindings(26),
                        ViewBinderLambda.INFLATER_23
                    )
                )
                delegates.register(9, false, ChannelDelegates.create(listener, true))
                adapter
            }

            14 -> {
                val target = this.target as FollowingViewModel
                // The job is launched on the view model's own scope and its handle is discarded,
                // so this branch returns Unit without waiting.
                CoroutineLauncher.launch(
                    CoroutineScopes.scopeOf(
                target), null, ReloadCoroutine(
                    target, null), 3)
                Unit
            }

            15 -> {
                val target = this.target as GuideOpenActivity
                // getStringExtra yields null when the intent carries no type extra.
                target.intent.getStringExtra("type")
            }

            16 -> {
                val target = this.target as HomeFragment
                CategoryTabListener(target)
            }

            17 -> {
                val target = this.target as HourlyDetailActivity
                // Same referrer convention as the daily branch, but the ordinal indexes
                // ForecastSource.
                val intExtra = target.intent.getIntExtra("zipNews.referrer", -1)
                if (intExtra >= 0) {
                    ForecastSource.values()[intExtra]
                } else null
            }

            18 -> {
                val target = this.target as InterestsManagerActivity
                val listener = InterestListener(target, 18)
                val adapter = InterestsAdapter()
                val delegates = adapter.delegates
                // Keys 0 to 2 bind through static ItemBindings; only key 3 routes its events to
                // the InterestListener.
                delegates.register(
                    0, false, ListHandlerRegistry(
                        ItemBindingFactory(0),
                        ItemTypeCheck(3, 0),
                        ItemBindings(4),
                        BindingInflaterLambda.inflater3
                    )
                )
                delegates.register(
                    1, false, ListHandlerRegistry(
                        ItemBindingFactory(1),
                        ItemTypeCheck(3, 1),
                        ItemBindings(5),
                        BindingInflaterLambda.inflater4
                    )
                )
                delegates.register(
                    2, false, ListHandlerRegistry(
                        ItemBindingFactory(2),
                        ItemTypeCheck(3, 2),
                        ItemBindings(6),
                        BindingInflaterLambda.inflater5
                    )
                )
                delegates.register(
                    3, false, ListHandlerRegistry(
                        ItemBindingFactory(3),
                        ItemTypeCheck(3, 3),
                        CallbackDispatcher2(listener, 17),
                        BindingInflaterLambda.inflater6
                    )
                )
                adapter
            }

            19 -> {
                val target = this.target as LoginActivity
                Dialog2(target, 0).apply {
                    setCancelable(false)
                }
            }

            20 -> {
                val target = this.target as MeBookmarkActivity
                // The logged result records whether anything was selected, and it is read before
                // clearSelection runs below.
                val result = if (target.viewModel.hasSelection()) "yes" else "no"
                Analytics.instance().logEvent(
                    "me_bookmark_delete",
                    "result" to result
                )
                val viewModel = target.viewModel
                // The removal job launches only in EditingState and runs on the background
                // dispatcher; clearSelection still runs in every case.
                if (viewModel.uiState.value is EditingState) {
                    CoroutineLauncher.launch(
                        CoroutineScopes.scopeOf(viewModel), AppDispatchers.background, RemoveSelectedJob(
                            viewModel, null), 2)
                }
                target.viewModel.clearSelection()
                Unit
            }

            21 -> {
                val target = this.target as MeFragment
                // requireContext throws if the fragment is not attached, so this index must only
                // be invoked while it is.
                Dialog2(target.requireContext()).apply {
                    setCancelable(false)
                }
            }

            22 -> {
                val target = this.target as MeReadActivity
                // Logged with a fixed yes result; the view model job is then launched and not
                // awaited.
                Analytics.instance().logEvent(
                    "me_read_clean",
                    "result" to "yes"
                )
                CoroutineLauncher.launch(
                    CoroutineScopes.scopeOf(target.viewModel), null, PreloadJob(
                        target.viewModel, null), 3)
                Unit
            }

            23 -> {
                val target = this.target as AdResult2
                // Following and Local feeds add a delegate under key 2 with the flag true; any
                // other key gets a DefaultFeed with no extra registration.
                val adapter = when (target.key) {
                    "Following" -> {
                        val feed = FollowingFeed(TaggedCallback(target, 23))
                        feed.delegates.register(
                            2, true, ListHandlerRegistry(
                                ItemBindingFactory(12),
                                ItemTypeCheck(3, 12),
                                ItemBindings(15),
                                BindingInflaterLambda.inflater18
                            )
                        )
                        feed
                    }

                    "Local" -> {
                        val feed = LocalFeed(TaggedCallback(target, 23))
                        feed.delegates.register(
                            2, true, ListHandlerRegistry(
                                ItemBindingFactory(13),
                                ItemTypeCheck(3, 13),
                                ItemBindings(16),
                                BindingInflaterLambda.inflater19
                            )
                        )
                        feed
                    }

                    else -> {
                        DefaultFeed(TaggedCallback(target, 23))
                    }
                }
                adapter
            }

            24 -> {
                val target = this.target as NotificationFragment
                TabSelectListener(target)
            }

            25 -> {
                val target = this.target as FollowViewModel
                ClickTracker.logResult("yes")
                // The clean is the page's last job, so the reload below waits for it and reads no cleaned notice.
                target.getOuterfacade().lastJob = CoroutineLauncher.launch(
                    CoroutineScopes.scopeOf(target.getOuterfacade()), null, BackgroundTaskLambda(
                        target.getOuterfacade(), null), 3)
                // refresh is called only after lastJob has been stored, so the stored job is in
                // place when the reload begins.
                target.refresh()
                Unit
            }

            26 -> {
                val target = this.target as SplashAdLauncher
                // Picks one of two fixed codes by whether the ad has already loaded.
                if (target.isLoaded()) "27672" else "27742"
            }

            27 -> {
                val target = this.target as RateDialog
                // The stars are listed in order, so list index i holds star i+1.
                listOf(
                    target.binding.star1 as AppCompatImageView,
                    target.binding.star2 as AppCompatImageView,
                    target.binding.star3 as AppCompatImageView,
                    target.binding.star4 as AppCompatImageView,
                    target.binding.star5 as AppCompatImageView
                )
            }

            28 -> {
                val target = this.target as RegionAndLangSelectActivity
                Dialog2(target, 0).apply {
                    setCancelable(false)
                }
            }

            else -> {
                val target = this.target as SearchHistoryFragment
                Analytics.instance().logEvent(
                    "search_history_remove",
                    "result" to "yes"
                )
                val viewModel = target.viewModel
                // An empty history skips both launches and leaves removeJob unchanged, though the
                // event has already been logged.
                if (viewModel.history.value.isNotEmpty()) {
                    // The current removeJob is read before it is overwritten, so the new job
                    // launched on Analytics.scope receives the handle it replaces.
                    val previousJob = viewModel.removeJob
                    CoroutineLauncher.launch(
                        CoroutineScopes.scopeOf(viewModel), null, SearchJobRunner(
                            viewModel, null), 3)
                    viewModel.removeJob = CoroutineLauncher.launch(Analytics.scope, null, SearchHistoryJob(
                            previousJob, null), 3)
                }
                Unit
            }
        }
    }
}
