package app.core

/** The row types of a list adapter by view type: the first registered type that takes an item draws it. */
class DelegatesManager {
    private val byViewType = LinkedHashMap<Int, ItemViewDelegate>()

    /** Registers [delegate] as [viewType]; an existing one is replaced only if [allowReplacing]. */
    fun register(viewType: Int, allowReplacing: Boolean, delegate: ItemViewDelegate) {
        if (!allowReplacing && byViewType.containsKey(viewType)) {
            throw IllegalArgumentException("A delegate is already registered for view type $viewType")
        }
        // A replacement is the page's own row type: it goes after the types the page keeps, so that
        // a page's more specific rows (the summary's header) are tested before it.
        byViewType.remove(viewType)
        byViewType[viewType] = delegate
    }

    fun addDelegate(viewType: Int, allowReplacing: Boolean, delegate: ItemViewDelegate) =
        register(viewType, allowReplacing, delegate)

    /** Registers [delegate] under the first view type not yet taken. */
    fun addDelegate(delegate: ItemViewDelegate) {
        var viewType = byViewType.size
        while (byViewType.containsKey(viewType)) viewType++
        register(viewType, false, delegate)
    }

    fun add(delegate: ItemViewDelegate) = addDelegate(delegate)

    fun viewTypeOf(items: List<*>, position: Int): Int {
        for ((viewType, delegate) in byViewType) {
            if (delegate.isForViewType(items, position)) return viewType
        }
        throw IllegalStateException("No delegate for the item at $position: ${items[position]}")
    }

    fun delegate(viewType: Int): ItemViewDelegate =
        byViewType[viewType] ?: throw IllegalStateException("No delegate for view type $viewType")
}
