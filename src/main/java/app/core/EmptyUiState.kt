/*
 * Diff item carrying a retry callback; both diff checks use whole-value equality.
 */
package app.core

data class EmptyUiState(val onRetry: SwitchCallback) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
