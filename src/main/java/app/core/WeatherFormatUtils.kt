package app.core

import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone

/** Small helpers of the weather formatters. */
object WeatherFormatUtils {

    /**
     * A server code (warning grade, condition code) as it is compared: trimmed, upper case; ""
     * for null. "o" gives "O", "d210" gives "D210".
     */
    @JvmStatic
    fun normalizeGrade(code: String?): String = code?.trim()?.uppercase(Locale.ROOT) ?: ""

    /** Reads and writes in GMT, since forecast times are already moved to their zone. */
    @JvmStatic
    fun prepareDateFormat(format: DateFormat) {
        format.timeZone = TimeZone.getTimeZone("GMT")
    }
}
