/*
 * A singleton diff item that matches, in identity and contents, only itself.
 */
package app.core

object ItemEqualityComparator : DiffItem, LoadingItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }
}
