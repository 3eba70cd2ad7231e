package app.core

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Times of day of the weather page. A forecast's local time is its UTC time plus its zone offset,
 * read in GMT; a time of day ("06:42") is the milliseconds since midnight.
 */
object WeatherTimeUtils {

    /** "HH:mm" in GMT, for a time already moved to the forecast's zone. Main thread only. */
    @JvmStatic
    val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    /** "HH:mm" (or "H:mm") as milliseconds since midnight; 0 for null or an unreadable time. */
    @JvmStatic
    fun parseTime(time: String?): Long {
        val parts = time?.trim()?.split(':') ?: return 0L
        if (parts.size < 2) return 0L
        val hours = parts[0].toIntOrNull() ?: return 0L
        val minutes = parts[1].take(2).toIntOrNull() ?: return 0L
        return (hours * 60L + minutes) * 60_000L
    }
}
