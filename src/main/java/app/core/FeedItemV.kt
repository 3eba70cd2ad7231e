package app.core

import info.garlalix.news.model.News

/** A summary-list row that shows one news item. */
data class FeedItemV(val news: News)
