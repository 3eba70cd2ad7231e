package app.core

/** The last steps of the generated toString methods. */
object StringBuilders {
    /** Appends the last [value] and the closing [end] character and returns the text. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Int, end: Char): String =
        builder.append(value).append(end).toString()
}
