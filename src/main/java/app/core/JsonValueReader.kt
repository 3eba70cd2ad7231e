package app.core

/** Reads one value of an animation file (a float, a scale pair ...) scaled by [scale]. */
interface JsonValueReader {
    fun parse(reader: JsonTokenReader, scale: Float): Any
}

/** The reader under the name the float reader uses. */
typealias FloatParser = JsonValueReader
