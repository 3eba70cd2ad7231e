package app.core

/** Reading numbers stored as text. */
object ValueNormalizer {
    /** The number in [text], or null when it isn't one. */
    @JvmStatic
    fun toDoubleOrNull(text: String): Double? = text.trim().toDoubleOrNull()
}
