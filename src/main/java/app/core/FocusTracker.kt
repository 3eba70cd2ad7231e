package app.core

/** The ad library's name for the app's log. */
typealias FocusTracker = Logger
