package app.core

/** Makes the objects a reader fills: wraps raw bytes and sets the entries of what it built. */
interface ObjectFactory {
    /** Wraps [bytes] in the object the reader works on (e.g. a buffer). */
    fun wrapBytes(bytes: ByteArray): Any

    /** Sets the entry at [index] of the object being built. */
    fun setAt(index: Int, value: Any?)
}
