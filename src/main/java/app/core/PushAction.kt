package app.core

import info.garlalix.news.model.News

/**
 * Runs once a queued push is shown: reports the push page view of [pushType] with its [news]
 * ([kind] 17 is the comment push, which arrives through FCM).
 */
class PushAction(private val kind: Int, private val pushType: String, private val news: News?) : Runnable {
    override fun run() {
        PushHelper.trackPushPageView(pushType, "fcm", null, news)
    }
}
