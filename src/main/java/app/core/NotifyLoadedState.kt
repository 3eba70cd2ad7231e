package app.core

/** The Notify tab's list once loaded. */
typealias NotifyLoadedState = BookmarkLoaded
