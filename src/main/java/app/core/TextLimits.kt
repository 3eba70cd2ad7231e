package app.core

object TextLimits {
    /** [value] trimmed and cut to at most [maxLength] characters; null stays null. */
    @JvmStatic
    fun truncate(maxLength: Int, value: String?): String? {
        if (value == null) return null
        val trimmed = value.trim()
        return if (trimmed.length > maxLength) trimmed.substring(0, maxLength) else trimmed
    }
}
