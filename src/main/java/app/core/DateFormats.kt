package app.core

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

/** The shared UTC date format of the app (see utcDateFormat) and its text for a time. */
object DateFormats {
    @JvmStatic
    val utcDateFormat: SimpleDateFormat
        get() = app.core.utcDateFormat

    /** [millis] as UTC text in the pattern of [utcDateFormat]. */
    @JvmStatic
    fun formatUtc(millis: Long): String {
        val format = utcDateFormat.clone() as SimpleDateFormat
        DateFormatUtils.prepare(format)
        return format.format(millis)
    }
}

/** Readies a date format whose pattern ends in a literal 'UTC' for reading and writing times. */
object DateFormatUtils {
    @JvmStatic
    fun prepare(format: DateFormat) {
        format.timeZone = TimeZone.getTimeZone("UTC")
    }
}
