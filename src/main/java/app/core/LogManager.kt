package app.core

/** The push code's name for the app's log. */
typealias LogManager = Logger
