package app.core

/** Creates a value. */
interface ValueFactory {
    fun create(): Any
}
