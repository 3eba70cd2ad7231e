package app.core

/** Kotlin's list helpers, in the form the code calls them. */
object ListUtils {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)

    @JvmStatic
    fun <T> of(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> asList(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> toList(array: Array<out T>): List<T> = array.toList()

    @JvmStatic
    fun <T> toList(list: List<T>): List<T> = list.toList()

    /** A read-only copy of [list]: an empty or one-element list takes the shared small forms. */
    @JvmStatic
    fun <T> toImmutableList(list: List<T>): List<T> = list.toList()

    @JvmStatic
    fun <T> toImmutableList(array: Array<out T>): List<T> = array.toList()

    @JvmStatic
    fun <T> toReadOnlyList(list: List<T>): List<T> = list.toList()

    @JvmStatic
    fun getLastIndex(list: List<*>): Int = list.lastIndex

    /** The element [n] places from the end: 1 gives the last one. */
    @JvmStatic
    fun <T> elementFromEnd(list: List<T>, n: Int): T = list[list.size - n]

    @JvmStatic
    fun <T> elementFromEnd(n: Int, list: List<T>): T = list[list.size - n]
}
