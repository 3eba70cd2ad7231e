package app.core

/** Building read-only lists. */
object ListFactory {
    /** A list holding [element] alone. */
    @JvmStatic
    fun <T> of(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> of(vararg elements: T): List<T> = elements.toList()
}
