package app.core

/** Told that an operation succeeded. */
interface SuccessCallback {
    fun onSuccess()
}
