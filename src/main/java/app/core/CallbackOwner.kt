package app.core

/** Something that takes an item's data and the collector its result goes to. */
interface CallbackOwner {
    suspend fun callback(collector: ValueCollector<Any?>, data: Any?)
}
