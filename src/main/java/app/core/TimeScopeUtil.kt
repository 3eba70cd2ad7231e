package app.core

import java.util.Calendar

/** The daily hour window in which pushes may make a sound. */
object TimeScopeUtil {
    /**
     * True when the current local hour lies in [scope] = {start hour, end hour}, start included and
     * end excluded; a window whose start is after its end runs over midnight.
     */
    @JvmStatic
    fun isSoundAllowed(scope: IntArray): Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val start = scope[0]
        val end = scope[1]
        return if (start <= end) hour in start until end else hour >= start || hour < end
    }
}
