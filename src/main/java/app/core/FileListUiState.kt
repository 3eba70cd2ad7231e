/*
 * Holds a file list's items with the state it replaced.
 */
package app.core

data class FileListUiState(val items: List<Any?>, override val prevUiState: FileUiState) : FileUiState {
}
