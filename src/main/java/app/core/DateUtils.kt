package app.core

import java.text.SimpleDateFormat
import java.util.Locale

/** Date helpers of the weather cards. */
object DateUtils {
    /** The short day-of-week of a forecast date, e.g. "Mon". */
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("EEE", Locale.getDefault())

    /**
     * The time of day of an "HH:mm" text (a sunrise or sunset) in milliseconds since midnight, as
     * the forecast times are compared; a text that is not of that form gives 0.
     */
    @JvmStatic
    fun hmStrToMinute(text: String): Long {
        val parts = text.trim().split(':')
        if (parts.size < 2) return 0L
        val hours = parts[0].toLongOrNull() ?: return 0L
        val minutes = parts[1].toLongOrNull() ?: return 0L
        return (hours * 60 + minutes) * 60_000L
    }
}
