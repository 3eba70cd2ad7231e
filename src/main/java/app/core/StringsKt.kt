package app.core

/** String helpers under the short names the compiled list binders call them by. */
object StringsKt {
    /**
     * [text] without [delimiter] at its start and its end ("  Sponsored " with " " gives
     * " Sponsored"): one occurrence is taken off each side.
     */
    @JvmStatic
    fun P(text: String, delimiter: String): String = text.removePrefix(delimiter).removeSuffix(delimiter)
}
