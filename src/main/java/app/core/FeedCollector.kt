package app.core

/** The list-state collector whose kind selects what it does with each value. */
typealias FeedCollector = FeedReducerCollector
