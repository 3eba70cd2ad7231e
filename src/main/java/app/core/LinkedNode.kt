package app.core

/**
 * An entry of a circular doubly linked list of keyed groups (a new node links to itself); the
 * most recently used group sits right after the list's head.
 */
class LinkedNode(@JvmField val key: Any?) {
    @JvmField
    var prev: LinkedNode = this

    @JvmField
    var next: LinkedNode = this

    /** The values kept under [key]. */
    @JvmField
    var values: MutableList<Any?>? = null

    /** Removes and returns the last value, or null when there is none. */
    fun removeLast(): Any? {
        val list = values ?: return null
        return if (list.isEmpty()) null else list.removeAt(list.size - 1)
    }

    fun add(value: Any?) {
        val list = values ?: ArrayList<Any?>().also { values = it }
        list.add(value)
    }
}
