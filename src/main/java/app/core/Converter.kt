package app.core

/** Converts a value of one class into another. */
fun interface Converter {
    fun convert(value: Any?): Any?
}
