/*
 * Error list item whose diff checks use data-class equality, so items match only with equal
 * onRetry values.
 */
package app.core

data class ErrorUiState(val onRetry: () -> Unit) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this@ErrorUiState == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this@ErrorUiState == newItem
    }
}
