package app.core

/** The notice list's state after a load: its rows and whether more pages follow. */
typealias NewsListUiState = BookmarkLoaded
