/*
 * Diff item singleton that counts only itself as the same item and content.
 */
package app.core

object IdentityItemCallback2 : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
