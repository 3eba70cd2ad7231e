package app.core

/** A news row of a feed, under the name the row actions use. */
typealias NewsFeedItem = NewsItemState
