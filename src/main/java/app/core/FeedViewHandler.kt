package app.core

/** The adapter of a search result list, which takes the rows to show. */
typealias FeedViewHandler = ListHandlerB
