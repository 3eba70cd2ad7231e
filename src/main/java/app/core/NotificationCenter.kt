package app.core

/**
 * Holds a value computed on demand by [compute]; [computeValue] reads it.
 */
class NotificationCenter(private val compute: () -> Any?) {
    fun value(): Any? = compute()
}

/** The current value of [center]. */
fun computeValue(center: NotificationCenter): Any? = center.value()
