package app.core

import com.google.android.datatransport.Priority

/** The number a [Priority] is stored as in the transport_contexts table, and back. */
object PriorityMapping {
    @JvmStatic
    fun toValue(priority: Priority): Int =
        com.google.android.datatransport.runtime.util.PriorityMapping.toInt(priority)

    @JvmStatic
    fun fromValue(value: Int): Priority =
        com.google.android.datatransport.runtime.util.PriorityMapping.valueOf(value)
}
