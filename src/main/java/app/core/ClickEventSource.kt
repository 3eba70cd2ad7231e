package app.core

/**
 * The click listener a suggested-events prediction starts from: [screenName] is the name of the
 * screen whose view was clicked.
 */
open class ClickEventSource(open val screenName: String?)
