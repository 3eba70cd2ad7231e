package app.core

/** The news time formats under the name the list binders use. */
object DateUtil {
    /** The formatter the times go through. */
    val formatter: TimeUtils get() = TimeUtils

    /** [timeMillis] as relative text ("5 minutes ago"), the year left out within this year. */
    @JvmStatic
    fun formatTime(timeMillis: Long): String = TimeUtils.formatRelativeTime(timeMillis)
}
