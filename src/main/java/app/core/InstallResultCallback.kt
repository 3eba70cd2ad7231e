package app.core

/** Told the result code of a profile install, with the exception of a failed one. */
interface InstallResultCallback {
    fun onResultReceived(resultCode: Int, exception: Any?)
}
