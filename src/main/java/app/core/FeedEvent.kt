package app.core

import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News

/** A comment added, deleted or liked under [news], posted on SharedEventBus. */
data class FeedEvent(val type: EventType, val comment: NetworkComment, val news: News)
