package app.core

/** A row of the log viewer: a log file or folder ([FileItemUiState]) or a line of a log ([TextItemUiState]). */
sealed interface ItemUiState

typealias LogcatItemUiState = ItemUiState

/** One line of the log file shown. */
data class TextItemUiState(val text: String) : ItemUiState {
    /** The line's text, as the row comparison reads it. */
    val title: String get() = text
}
