/*
 * A list-backed data class whose identity and content diff checks both use full data-class
 * equality.
 */
package app.core

data class ChannelTypeDataState(val data: List<Any?>) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }
}
