package app.core

/** An error inside the coroutine machinery itself, reported with the error that caused it. */
class CoroutineMachineryException(message: String, cause: Throwable) : Error(message, cause)
