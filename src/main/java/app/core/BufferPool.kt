package app.core

/** A pool of arrays reused between reads: [get] gives one of at least [size] elements, [put] gives it back. */
interface BufferPool {
    fun get(type: Class<*>, size: Int): Any?

    fun put(array: Any?, type: Class<*>)
}
