package app.core

import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.model.News

/**
 * The news the app shows and the user's reactions to them, over the news API. Reports answer
 * true when the server took them (code 0).
 */
class NewsRepository(private val apiClient: NewsApiClient) {

    private fun language(): String = Analytics.settings().languageCode

    private fun Result<NetworkDefaultResult>.accepted(): Boolean = getOrNull()?.code == 0

    suspend fun reportView(newsId: Long, sourceId: Long): Boolean =
        apiClient.viewNews(newsId, language()).accepted()

    suspend fun reportFake(newsId: Long, sourceId: Long): Boolean =
        apiClient.requestFakeNews(newsId, language()).accepted()

    /** isLike is 1 for a like and 0 to take it back. */
    suspend fun reportLike(newsId: Long, sourceId: Long, isLike: Int): Boolean =
        apiClient.likeNews(isLike, newsId, language()).accepted()

    suspend fun reportNotInterest(newsId: Long, sourceId: Long): Boolean =
        apiClient.uninterestNews(newsId, language()).accepted()

    suspend fun reportFeedback(newsId: Long, sourceId: Long, feedback: String): Boolean =
        apiClient.sendFeedback(newsId, feedback, language()).accepted()

    /** The news with this id from the server (news/id), as a push or deep link opens it. */
    suspend fun getPushNewsById(newsId: Long): Result<News?> =
        apiClient.fetchNewsById(newsId).map { list ->
            (list.firstOrNull() as NetworkNews?)?.toNews()
        }

    private fun NetworkNews.toNews(): News = News(
        id,
        title,
        summary,
        link,
        bigImage,
        smallImage,
        comments,
        likes,
        apiTime,
        sourceId,
        null,
        null,
        views,
        videoId,
    )
}
