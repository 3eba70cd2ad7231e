/*
 * Sends the news and stream analytics events through the shared tracker, each as a named event
 * with string parameters. Only trackNewsClick keeps state: it counts clicks in preferences and,
 * depending on the hours since install, fires extra threshold events or clears the count.
 */
package app.core

import com.renrafen.lib.appusage.AppUseInfo
import info.garlalix.news.model.News
import java.time.Duration

object NewsAnalytics {
    fun trackStreamPv(from: String) {
        Analytics.tracker().logEvent("stream_pv", "from" to from)
    }

    /**
     * Exposed to Java as a static method of the class, so Java callers need no INSTANCE reference.
     */
    @JvmStatic
    fun trackStreamRefresh(from: String, type: String) {
        Analytics.tracker().logEvent(
            "stream_refresh", "from" to from, "type" to type
        )
    }

    fun trackStreamTopClick(from: String) {
        Analytics.tracker().logEvent("stream_top_click", "from" to from)
    }

    fun trackNewsShare(from: String) {
        Analytics.tracker().logEvent("news_share_click", "from" to from)
    }

    fun trackNewsShareApp(from: String, type: String) {
        Analytics.tracker().logEvent("news_share_app", "from" to from, "type" to type)
    }

    /**
     * The numeric id is sent as its decimal string under short_id.
     */
    fun trackCloseShortTvBanner(id: Long, from: String) {
        Analytics.tracker().logEvent(
            "close_short_tv_banner", "from" to from, "short_id" to "$id"
        )
    }

    /**
     * 记录用户从某个来源点击新闻的事件。
     *
     * 先上报 news_click 事件；如果 news_click 需要计数，
     * 则累加点击次数，并根据安装时长和点击次数上报额外的事件。
     *
     * @param news 点击的新闻对象，包含新闻的详细信息。
     * @param from 点击新闻的来源，用于区分用户行为的来源页面。
     */
    fun trackNewsClick(news: News, from: String?) {
        // 根据新闻是否为视频，设置是否为视频的标志。
        val isVideo = if (news.isVideo) "yes" else "no"

        // 上报新闻点击事件。
        Analytics.tracker().logEvent(
            "news_click",
            "from" to from.orEmpty(),
            "is_video" to isVideo
        )

        // 检查 news_click 是否需要计数。
        if (Analytics.shouldTrack("news_click")) {
            // 获取当前点击次数，并加一。
            val count = Analytics.prefs()
                .getInt("news_click")
                .inc()
            // 更新点击次数。
            Analytics.prefs().putInt(count, "news_click")
            // 获取应用的安装时间。
            val installTime = AppUseInfo.getInstance().installTime
            // 计算从安装到当前的时间差。
            val hours = Duration.ofMillis(System.currentTimeMillis() - installTime).toHours()

            // 时间差小于48小时时，根据点击次数上报对应事件。
            if (hours < 48) {
                // The count is already incremented and stored here, so within 48 hours of install
                // the 4th, 5th and 10th counted clicks each fire their own event.
                when (count) {
                    4 -> Analytics.tracker().logSimpleEvent("adrise_adimp_96s_nek_40_1")
                    5 -> Analytics.tracker().logSimpleEvent("adrise_adimp_96s_nek_50_1")
                    10 -> Analytics.tracker().logSimpleEvent("adrise_adimp_96s_nek_100_1")
                }
            }

            // 时间差小于168小时时，每点击三次上报一次事件。
            if (hours < 168) {
                // Within 168 hours every third click fires: counts 3, 6 and 9 log the event, while
                // 4 and 5 do not. After 168 hours the count is still incremented and written, then
                // removed in the same call.
                if (count >= 3 && count % 3 == 0) {
                    Analytics.tracker().logSimpleEvent("adrise_adimp_168s_nek_30_r")
                }
            } else {
                // 否则，清除点击次数。
                Analytics.prefs().remove("news_click")
            }
        }
    }

    fun trackNewsBack(from: String) {
        Analytics.tracker().logEvent(
            "news_back_click", "from" to from
        )
    }

    fun trackNewsLike(from: String) {
        Analytics.tracker().logEvent("news_like_click", "from" to from)
    }

    fun trackNewsReport(from: String) {
        Analytics.tracker().logEvent("news_report_click", "from" to from)
    }

    /**
     * Here [from] is sent under the type key and the channel name under placement.
     */
    fun trackTaboolaNewsShow(position: Int, from: String, channelName: String) {
        Analytics.tracker().logEvent(
            "taboola_news_show", "type" to from, "placement" to channelName, "position" to "$position"
        )
    }

    fun trackNotifyClean(result: String) {
        Analytics.tracker().logEvent("notify_clean_click", "result" to result)
    }

    var analyticsSession: ActiveJob? = null
    @JvmField
    val trackedShortIds = LinkedHashSet<Any>()

    /** The app's event tracker the news events go to. */
    fun tracker(): AnalyticsTracker2 = Analytics.tracker()
}
