package app.core

/** The monotonic time source: readings are nanoseconds from an arbitrary origin. */
object MonotonicClock {
    fun read(): Long = System.nanoTime()

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
