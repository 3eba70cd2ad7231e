package app.core

import info.garlalix.news.model.News

/**
 * Runs when a push is put on screen: the show is reported under the push's channel and scene
 * ([description]). The other fields say which push it was.
 */
class PushShownTask(
    @JvmField val description: String,
    @JvmField val news: News,
    @JvmField val notificationId: Int,
    @JvmField val cacheNews: News?,
    @JvmField val dataSource: Int,
    @JvmField val channel: PushSource,
    @JvmField val date: String?
) : Runnable {
    override fun run() {
        PushHelper.trackPushShow(channel.name, description, null, news)
    }
}
