package app.core

/** Receives the outcome of a credential request: a result or an error. */
interface CredentialCallback {
    fun onResult(result: Any?)

    fun onError(obj: Any?)
}
