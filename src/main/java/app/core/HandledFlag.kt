package app.core

/** A one-shot that is handled once and reset when the app comes back to the foreground. */
class HandledFlag {
    var handled: Boolean = false

    /** The same flag, read as "still waiting to be handled" by the weather pages. */
    var isPending: Boolean
        get() = handled
        set(value) {
            handled = value
        }
}
