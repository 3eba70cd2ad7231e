package app.core

/** The ad library's name for its event helpers. */
typealias EventSender = AdEventTools
