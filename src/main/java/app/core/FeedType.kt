package app.core

/** The feed start reads the news cached for a push type (RESIDENT) under this name. */
typealias FeedType = NewsType
