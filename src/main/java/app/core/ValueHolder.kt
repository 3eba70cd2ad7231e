package app.core

/** Supplies a value when asked. */
interface ValueHolder {
    fun get(): Any?

    /** The supplied value. */
    val value: Any?
        get() = get()
}

/**
 * A holder of a new value chosen by [kind]: 17 holds an empty hash map, the cache a loader
 * registry fills.
 */
fun ValueHolder(kind: Int): ValueHolder {
    val held: Any = when (kind) {
        17 -> HashMap<Any?, Any?>()
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
    return object : ValueHolder {
        override fun get(): Any? = held
    }
}
