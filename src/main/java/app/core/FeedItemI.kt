package app.core

import info.garlalix.news.model.News

/** A row of the comments page list that is not a comment. */
sealed class FeedItemI {
    /** The news the comments belong to, shown above them. */
    data class NewsItem(val news: News) : FeedItemI()
}
