package app.core

/** The failure a credential request reports to its callback. */
typealias FailureResult2 = androidx.credentials.exceptions.GetCredentialException
