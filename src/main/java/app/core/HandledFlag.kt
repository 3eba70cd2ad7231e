package app.core

/** A one-shot that is handled once and reset when the app comes back to the foreground. */
class HandledFlag {
    var handled: Boolean = false
}
