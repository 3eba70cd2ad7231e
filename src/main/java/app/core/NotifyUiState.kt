package app.core

/** The state of the Notify tab's list. */
typealias NotifyUiState = FeedState
