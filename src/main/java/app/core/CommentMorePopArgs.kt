package app.core

import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News

/**
 * What a comment's "more" popup acts on: the news, the comment, the screen it was opened from
 * ([from]) and the kind of entry chosen ([type], whose value is sent with the event).
 */
class CommentMorePopArgs(
    @JvmField val news: News,
    @JvmField val comment: NetworkComment,
    @JvmField val from: String,
    @JvmField val type: Type,
) {
    /** A popup entry kind, named by [value] in analytics. */
    interface Type {
        val value: String
    }
}
