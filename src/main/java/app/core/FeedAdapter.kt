package app.core

/** A list adapter of delegated row types ([NewsFeedAdapter]) under the name the mentions list uses. */
typealias FeedAdapter = NewsFeedAdapter
