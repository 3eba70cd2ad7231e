package app.core

/**
 * A shared flow's ring buffer of values and waiting emitters: [buffer] holds the slots from index
 * [headIndex] on, and [cleanUp] drops the emptied slots at its tail. Callers lock on it.
 */
interface SlotBuffer {
    val buffer: Array<Any?>?

    fun headIndex(): Long

    fun cleanUp()
}
