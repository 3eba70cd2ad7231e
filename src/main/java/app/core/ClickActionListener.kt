/*
 * Performs one action per click, chosen by the type fixed at construction: showing the privacy
 * options form, logging analytics events, opening channels or notification settings, scheduling a
 * news push, refreshing widgets, or pinning a weather or news widget. The read-more case shares
 * one static timestamp across all instances to drop repeated clicks.
 */
package app.core

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.elteren.news.radar.ui.me.NotificationSettingsActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.lanbelor.ads.AmberAdSdk

class ClickActionListener(val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                AmberAdSdk.getInstance().showUmpPrivacyOptionsForm()
            }
            // The click is only consumed for these views
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            5 -> {
                Analytics.get().logEvent("loc_search_click")
            }
            6 -> {
                Analytics.get().sendEvent("channel_discover_click", "from" to "following_null")
                // The view must be non-null for this and the other context-based cases; a null
                // view throws here.
                ChannelsNavigator.open(v!!.context, "following_null")
            }
            7 -> {
                val context = v!!.context
                context.startActivity(Intent(context, NotificationSettingsActivity::class.java).apply {
                    putExtra("from", "me")
                })
            }
            8 -> {
                val nowTime = SystemClock.elapsedRealtime()
                // Example: lastClickTime starts at 0, so the first click passes; a click 300 ms
                // after an accepted one is dropped, one at 600 ms passes, and a negative delta
                // also passes.
                val delta = nowTime - lastClickTime
                // Repeated clicks within 500 ms are ignored
                if (1L > delta || delta >= 500L) {
                    // Only accepted clicks move the timestamp, so during a burst of taps the gap
                    // is measured from the last accepted one.
                    lastClickTime = nowTime
                    Analytics.get().logEvent("reaction_read_more_click")
                    SharedEventBus.instance(ReactionReadMoreEvent::class.java).post(ReactionReadMoreEvent(null))
                }
            }
            9 -> {
                Analytics.pushScheduler().schedule(0L, "period_news_push")
            }
            10 -> {
                AdEventTools.updateAllWidgets(false, true)
            }
            11 -> {
                val context = v!!.context
                BrowserLauncher.pinWidget(context, WeatherAppWidgetProvider::class.java, 37)
                AnalyticsHelper.withParams("weather", "type", "activity", "from")
                    .sendEvent("widget_click_add", "from" to "activity", "type" to "weather")
            }
            else -> {
                // Any type above 11, or a negative one, lands here and pins the news widget.
                val context = v!!.context
                BrowserLauncher.pinWidget(context, NewsAppWidgetProvider::class.java, 38)
                AnalyticsHelper.withParams("news", "type", "activity", "from")
                    .sendEvent("widget_click_add", "from" to "activity", "type" to "news")
            }
        }
    }

    /**
     * Kept in the companion, so the debounce is shared by every type 8 listener instead of being
     * per view.
     */
    companion object {
        /** When the last accepted read-more click happened (elapsed realtime). */
        private var lastClickTime: Long = 0L
    }
}
