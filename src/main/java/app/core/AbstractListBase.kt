package app.core

/**
 * Read-only list base: subclasses give size and get; [kind] is kept for the callers that pass it.
 */
abstract class AbstractListBase<E>(val kind: Int) : AbstractList<E>() {
    companion object {
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }
    }
}
