package app.core

/** The hot news list's view model, whose error row restarts its load. */
typealias MutableFlowHolder = FeedSourceC
