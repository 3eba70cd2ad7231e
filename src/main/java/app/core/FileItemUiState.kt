/*
 * Wraps a single file as the state of a list item.
 */
package app.core

import java.io.File

data class FileItemUiState(
    val file: File
) : ItemUiState
