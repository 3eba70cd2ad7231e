package app.core

/** A news row of a list. */
typealias NewsCardState = NewsItemState
