package app.core

/**
 * Whether the item at a position of a list is of one row type ([kind], as in ItemBindingFactory).
 * The interests page's text rows are plain texts in page order: the description, the selected
 * title, then the recommended title; its topics are InterestItems. A feed section title is a text.
 * [arity] is the number of arguments (item, list, position).
 */
class ItemTypeCheck(@JvmField val arity: Int, @JvmField val kind: Int) : (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = when (kind) {
        0 -> item is CharSequence && textIndex(items, position) == 0
        2 -> item is CharSequence && textIndex(items, position) == 1
        1 -> item is CharSequence && textIndex(items, position) == 2
        3 -> item is InterestItem
        12, 13 -> item is CharSequence
        else -> false
    }

    /** How many text rows come before [position]. */
    private fun textIndex(items: List<*>, position: Int): Int {
        var count = 0
        for (index in 0 until minOf(position, items.size)) {
            if (items[index] is CharSequence) count++
        }
        return count
    }
}
