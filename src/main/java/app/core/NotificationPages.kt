package app.core

import info.garlalix.news.model.News

/** The news the app pushed as notices, newest first, a page at a time. */
class NotificationPages(private val repository: NewsRepository) {
    /** Page [page] (from 0) of [pageSize] news. */
    suspend fun loadPage(page: Int, pageSize: Int): List<News> =
        repository.queryNews(NewsType.NOTICE, Long.MAX_VALUE, (page + 1) * pageSize).drop(page * pageSize)
}

/** The pushed notices of the app's news repository. */
fun NewsRepository.Companion.notifications(): NotificationPages = NotificationPages(Analytics.newsRepository())
