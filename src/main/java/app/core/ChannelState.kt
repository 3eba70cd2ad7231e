package app.core

import info.garlalix.news.model.NewsSource

/** A row of the following list: a followed channel (news source), with its follow flag. */
typealias ChannelState = NewsSource

/** The channel a following-list row stands for: the row itself. */
val ChannelState.channel: NewsSource
    get() = this
