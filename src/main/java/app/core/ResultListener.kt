package app.core

/** Told of a result [Event]; one that has no use for it ignores it. */
interface ResultListener {
    fun onResult(mg: Event) {}
}

/** A result a [ResultListener] is told of. */
interface Event
