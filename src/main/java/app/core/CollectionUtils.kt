package app.core

/** Helpers for sizing new collections from an iterable. */
object CollectionUtils {

    /** The iterable's size when it is a collection, else the given default. */
    @JvmStatic
    fun <T> sizeOrDefault(src: Iterable<T>, default: Int): Int =
        if (src is Collection<*>) src.size else default
}
