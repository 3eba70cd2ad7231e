package app.core

/** A request to clear the signed-in user's credential state. */
typealias ClearRequest = androidx.credentials.ClearCredentialStateRequest
