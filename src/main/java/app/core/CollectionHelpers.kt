package app.core

/** Array helpers of the image loaders. */
object ArrayHelpers {
    /** The array's elements as a list. */
    @JvmStatic
    fun <T> toList(array: Array<out T>): List<T> = array.toList()
}

/** List helpers of the image loaders. */
object ListHelpers {
    /** A copy of [list] that does not change when [list] does. */
    @JvmStatic
    fun <T> toList(list: List<T>): List<T> = ArrayList(list)
}

/** Checks shared by the collection copies. */
object CollectionHelpers {
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
