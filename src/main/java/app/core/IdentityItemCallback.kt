/*
 * Compares by equality with itself; both checks hold only when newItem equals this object.
 */
package app.core

object IdentityItemCallback : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun areContentsTheSame(
        newItem: DiffItem
    ): Boolean = this == newItem
}
