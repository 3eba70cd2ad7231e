/*
 * Saves the news item as read, stamped with the current time, then posts an IS_READ change event
 * for it once the write returns.
 */
package app.core

import info.garlalix.news.model.News

class MarkNewsReadCoroutine(private val news: News) {

    suspend fun markRead() {
        val repository = Analytics.newsRepository()
        val dao = repository.database.readNewsDao()
        val entity = NewsMapper.toReadEntity(news, System.currentTimeMillis())
        DatabaseCoroutines.execute(dao.database as LocalDatabase, DaoCallable(19, dao, entity))
        SharedEventBus.flowFor(NewsChangeEvent::class.java).post(NewsChangeEvent(NewsChangeType.IS_READ, news))
    }
}
