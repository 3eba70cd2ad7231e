package app.core

object StringUtil {
    /** The text in a builder sized to capacity. */
    @JvmStatic
    fun buildString(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    /** Appends [count] comma-separated SQL "?" placeholders to [builder], for an IN (...) list. */
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        androidx.room.util.appendPlaceholders(builder, count)
    }
}
