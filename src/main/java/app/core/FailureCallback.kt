package app.core

/** Told that an operation failed, with its message. */
interface FailureCallback {
    fun onFail(message: String?)
}
