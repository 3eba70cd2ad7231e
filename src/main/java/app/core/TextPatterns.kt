package app.core

/**
 * Tells address parts apart: a part with a digit in it (a postal code, a house number) is not a
 * place name.
 */
object TextPatterns {
    private val digits = Regex("\\d")

    /** The first digit in [text], or null when it holds none. */
    fun find(text: CharSequence): MatchResult? = digits.find(text)
}
