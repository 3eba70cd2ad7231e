package app.core

import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News

/** A comment row of the comment list, with the news it belongs to. */
data class CommentItem(
    val comment: NetworkComment,
    val news: News,
) {
    /** The id of the commented news, as the comment carries it. */
    val newsId: String
        get() = comment.newsId

    /** The comment itself. */
    val data: NetworkComment
        get() = comment
}
