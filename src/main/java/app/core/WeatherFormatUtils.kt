package app.core

import java.text.DateFormat

/** The weather page's names for the code and date helpers of DisplayUtils. */
object WeatherFormatUtils {

    /** A warning grade or condition code as the tables compare it: trimmed, upper case. */
    @JvmStatic
    fun normalizeGrade(code: String?): String = DisplayUtils.code(code)

    /** Reads and writes in GMT, since forecast times are already moved to their zone. */
    @JvmStatic
    fun prepareDateFormat(format: DateFormat) {
        DisplayUtils.prepareFormat(format)
    }
}
