package app.core

import info.garlalix.news.model.News

/** Posted on SharedEventBus when a news notification arrives, with its news. */
data class NewsNotifyEvent(val news: News)
