package app.core

/** Messages of the thread checks of work that must not run on the main thread. */
object IoDispatchers {
    /** The message when blocking work runs on the wrong thread. */
    @JvmField
    val BLOCKING: () -> String = {
        "Must be called on a blocking thread, was on " + Thread.currentThread().name + "."
    }
}
