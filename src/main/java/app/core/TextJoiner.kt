package app.core

/** Builds text from parts. */
object TextJoiner {
    /** Appends every part to [builder] in order and returns the whole text. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: Any?): String {
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
