package app.core

/** Kotlin's array helpers, in the form the code calls them. */
object ArrayUtils {
    @JvmStatic
    fun <T> asList(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> asList(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> toList(array: Array<out T>): List<T> = array.toList()

    @JvmStatic
    fun <T> toList(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> toMutableList(array: Array<out T>): MutableList<T> = array.toMutableList()

    @JvmStatic
    fun <T> toSet(array: Array<out T>): Set<T> = array.toSet()

    @JvmStatic
    fun <T> contains(array: Array<out T>, element: T): Boolean = array.contains(element)

    /** The element at [index], or null outside the array. */
    @JvmStatic
    fun <T> getOrNull(index: Int, array: Array<out T>): T? = array.getOrNull(index)
}
