package app.core

/** An item of a list that DiffUtil compares: whether it's the same item, and unchanged. */
interface DiffItem {
    fun areItemsTheSame(newItem: DiffItem): Boolean

    fun areContentsTheSame(newItem: DiffItem): Boolean

    fun hasSameId(newItem: DiffItem): Boolean = areItemsTheSame(newItem)

    fun hasSameContent(newItem: DiffItem): Boolean = areContentsTheSame(newItem)
}
