package app.core

/** A state of a file list screen, which keeps the state it replaced (null for the first one). */
interface FileUiState {
    val prevUiState: FileUiState?
}
