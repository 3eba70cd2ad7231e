package app.core

import info.garlalix.news.model.NewsSource

/** The channel a following-list row (a followed news source) stands for: the row itself. */
val NewsSource.channel: NewsSource
    get() = this
