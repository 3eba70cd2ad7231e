/*
 * Saves the dialog's news item to the database and announces it on the EventBus. The item's type
 * decides the path: a Taboola item uses the Taboola table and event, any other item uses the
 * trending table and event. Each path passes its database write to RoomCoroutines.execute and then
 * posts only its own event type.
 */
package app.core

import app.core.RoomCoroutines as Common

internal class NewsSaveCoroutine(private val owner: TrendingNewsDialog) {
    suspend fun run() {
        val news = owner.news
        if (news.isTaboola()) {
            val taboolaNews = Helpers.toTaboolaNews(news)
            val newsDao = Analytics.newsRepository().newsDatabase.taboolaNewsDao()
            // The last field is the save time, taken when the entity is built.
            val entity = TaboolaNewsEntity(
                taboolaNews.title,
                taboolaNews.newsUrl,
                taboolaNews.imageUrl,
                taboolaNews.created,
                taboolaNews.sourceId,
                taboolaNews.sourceName,
                taboolaNews.sourceIconUrl,
                taboolaNews.ctaText,
                taboolaNews.available,
                taboolaNews.visible,
                taboolaNews.isDc,
                taboolaNews.type,
                taboolaNews.placement,
                taboolaNews.session,
                System.currentTimeMillis()
            )
            Common.execute(newsDao.database, IndexedDaoCallable(3, newsDao, entity))
            EventBus.flowFor(TaboolaNewsChangeEvent::class.java).post(
                TaboolaNewsChangeEvent(
                    NewsChangeType.TRENDING,
                    taboolaNews
                )
            )
            // Returning here keeps a Taboola item out of the trending table and out of
            // NewsChangeEvent.
            return
        }
        val newsRepository = Analytics.newsRepository()
        val id = news.id
        val newsDao = newsRepository.newsDatabase.trendingNewsDao()
        // Only the id is stored for trending news.
        val entity = TrendingNewsEntity(id)
        Common.execute(newsDao.database, TaskCallable(22, newsDao, entity))
        EventBus.flowFor(NewsChangeEvent::class.java).post(
            NewsChangeEvent(
                NewsChangeType.TRENDING,
                news
            )
        )
    }
}
