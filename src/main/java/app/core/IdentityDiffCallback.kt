/*
 * Both diff checks match only this singleton itself, by reference identity.
 */
package app.core

object IdentityDiffCallback: DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = this === newItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this === newItem
}
