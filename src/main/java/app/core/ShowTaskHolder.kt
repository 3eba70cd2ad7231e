package app.core

/** The show-task queue a feed page holds. */
typealias ShowTaskHolder = NewsFeedQueue
