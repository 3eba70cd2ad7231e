package app.core

import androidx.recyclerview.widget.DiffUtil

/**
 * Row comparison of the log viewer (kind 2): files match by name, text lines by their text.
 */
class DiffCallbacks(private val kind: Int) : DiffUtil.ItemCallback<LogcatItemUiState>() {
    override fun areItemsTheSame(oldItem: LogcatItemUiState, newItem: LogcatItemUiState): Boolean = when {
        oldItem is FileItemUiState && newItem is FileItemUiState -> oldItem.file.name == newItem.file.name
        oldItem is TextItemUiState && newItem is TextItemUiState -> oldItem.text == newItem.text
        else -> false
    }

    override fun areContentsTheSame(oldItem: LogcatItemUiState, newItem: LogcatItemUiState): Boolean = oldItem == newItem
}
