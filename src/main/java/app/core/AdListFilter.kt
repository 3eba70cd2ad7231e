package app.core

/** Drops the cached ads that a filter marks for removal. */
object AdListFilter {
    /**
     * Removes every element for which [removeIf] returns true, keeping the order of the rest. The
     * filter runs once per element, so side effects (destroying an expired ad) happen once.
     */
    @JvmStatic
    fun <T> sort(list: MutableList<T>, removeIf: (T) -> Any?) {
        val removed = list.filter { removeIf(it) == true }
        list.removeAll(removed)
    }
}
