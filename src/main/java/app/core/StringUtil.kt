package app.core

object StringUtil {
    /** The text in a builder sized to capacity. */
    @JvmStatic
    fun buildString(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
