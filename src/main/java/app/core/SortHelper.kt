package app.core

/** Sorting helpers of the collection code. */
object SortHelper {
    /** Sorts [list] in place by [comparator]; a list of fewer than two elements is left alone. */
    @JvmStatic
    fun sortList(list: MutableList<Any?>, comparator: Comparator<Any?>) {
        if (list.size > 1) java.util.Collections.sort(list, comparator)
    }
}
