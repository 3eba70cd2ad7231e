package app.core

/** Takes a value handed over by a loader or a store. */
interface ValueConsumer {
    fun accept(obj: Any?)
}
