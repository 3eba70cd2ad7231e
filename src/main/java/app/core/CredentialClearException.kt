/*
 * Exception built from an optional message; the one-argument constructor supplies a fixed type
 * string.
 */
package app.core

class CredentialClearException(type: String, message: CharSequence?) :
    Exception(message?.toString()) {

    constructor(message: String?) :
        this("android.credentials.ClearCredentialStateException.TYPE_UNKNOWN", message)
}
