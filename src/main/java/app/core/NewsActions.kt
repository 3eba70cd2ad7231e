package app.core

import info.garlalix.news.model.TaboolaNews

/** What a tap on a partner news row does to the news. */
object NewsActions {
    /** Marks a partner news as read and tells the lists showing it. */
    @JvmStatic
    fun recordClick(news: TaboolaNews) {
        news.isRead = true
        SharedEventBus.flowFor(TaboolaNewsChangeEvent::class.java)
            .post(TaboolaNewsChangeEvent(NewsChangeType.IS_READ, news))
    }
}
