package app.core

import com.elteren.news.radar.push.BriefData
import info.garlalix.news.model.News
import info.garlalix.weather.ui.utils.PushExtras

/**
 * Run once the news brief push is shown: reports its page view for [pushType] and the extras'
 * scene, with the first news of the brief, the one after it, and whether it went to the lock
 * screen.
 */
class BriefPushData(
    val pushType: String,
    val ext: PushExtras,
    val news: Any?,
    val isLockScreen: Boolean,
    val data: BriefData,
) : Runnable {
    override fun run() {
        PushHelper.trackPushPageView(
            pushType,
            ext.showScene,
            news = news as? News,
            nextNews = data.news.getOrNull(1) as? News,
            isLockScreen = isLockScreen,
        )
    }
}
