/*
 * Routes every click through one View.OnClickListener, picking the branch by the integer type
 * fixed at construction. Each branch casts the stored target to the class that type expects, then
 * finishes an activity, scrolls a list, sends an analytics event or hands the click to other code.
 * If type and target do not match, the cast throws a ClassCastException at click time. Any type
 * value that is not listed falls to the last branch.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.me.WidgetActivity
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity

/**
 * Shared click listener that dispatches a click to one of several targets,
 * selected by [type].
 */
class ClickDispatcher(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as SearchAndHotNewsActivity
                // The back-click event depends on which fragment is showing; any other fragment
                // sends no event but the activity still finishes.
                when (val currentFragment = activity.currentFragment) {
                    is HotNewsFragment -> {
                        // The reported number is capped at 10, so a count of 14 is sent as "10".
                        val hotCount = currentFragment.hotCount
                        Analytics.tracker().sendEvent("hot_back_click",
                            "from" to "hot",
                            "number" to "${if (hotCount > 10) 10 else hotCount}"
                        )
                    }
                    is NewsSearchHistoryFragment -> {
                        Analytics.tracker().sendEvent("search_back_click", "from" to "history")
                    }
                    is SearchResultFragment -> {
                        // The source is "news" when the pager shows its first page and "media"
                        // otherwise; a null binding yields "" and the check below skips the event.
                        val from = currentFragment.binding?.let { binding ->
                            when {
                                (binding.viewPager as ViewPager2).currentItem == 0 -> "news"
                                else -> "media"
                            }
                        } ?: ""
                        if (from.isNotEmpty()) {
                            Analytics.tracker().sendEvent("search_back_click", "from" to from)
                        }
                    }
                }
                // Finishing comes after the event, so the event is sent before the screen closes.
                activity.finish()
            }
            1 -> (target as SummaryActivity).onClick(view)
            
            2 -> {
                val fragment = target as TrendingFragment
                (fragment.binding.recyclerView as RecyclerView).scrollToPosition(0)
                // Called with 0 right after the jump to the first item.
                fragment.updateScrollTopButton(0)
                NewsAnalytics.trackStreamTopClick("home_trending")
            }
            8 -> (target as WidgetActivity).finish()
            
            3 -> {
                val activity = target as TodayHotNewsActivity
                // Unlike type 0, this count is sent without a cap.
                Analytics.tracker().sendEvent("hot_back_click",
                    "from" to "today_hot",
                    "number" to "${activity.hotCount}"
                )
                activity.finish()
            }
            4 -> (target as UnitSettingActivity).finish()
            
            5 -> (target as WeatherAlertActivity).finish()
            6 -> {
                val screen = target as WeatherNewsScreen
                AppUtils.logEvent(WeatherServices.getWeatherConfig(), "weather_more_news")
                screen.activity.finish()
            }
            
            7 -> {
                // callOnClick runs the nested button's own listener, so both views share one
                // action.
                val forecast = target as HourlyForecastBinding
                (forecast.accessNotification as AccessNotificationBinding).button.callOnClick()
            }
            // Types 9 through 12 and the fallback branch pass the target and the clicked view to
            // static methods named by one or two letters.
            9 -> com.applovin.impl.h1.a(target as com.applovin.impl.h1, view)
            10 -> com.inmobi.media.i2.a(target as com.inmobi.media.i2, view)
            
            11 -> com.inmobi.media.l8.a(target as com.inmobi.media.l8, view)
            12 -> com.applovin.impl.p1.i(target as com.applovin.impl.p1, view)
            
            else -> com.applovin.impl.z0.g(target as com.applovin.impl.z0, view)
        }
    }
}
