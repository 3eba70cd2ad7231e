package app.core

/**
 * List helpers the renamed copies call by their short names.
 */
object CollectionsKt {
    /** The last element of [list]; throws NoSuchElementException when it is empty. */
    @JvmStatic
    fun <T> D(list: List<T>): T = list.last()
}
