/*
 * Wraps a list for diffing; both checks use data-class equality, which compares list elements in
 * order.
 */
package app.core

data class SummaryCommentUiState(
    val data: ArrayList<Any>,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this==newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this==newItem
    }

}
