package app.core

/** Told that the user cancelled. */
interface CancelCallback {
    fun onCancel()
}
