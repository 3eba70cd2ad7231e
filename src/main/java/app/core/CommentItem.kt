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

    /** The user who wrote the comment, whose profile a tap on the row opens. */
    val targetId: String
        get() = comment.userId

    /** The comment itself, as the profile page is told which comment it was opened from. */
    val feedback: NetworkComment
        get() = comment
}
