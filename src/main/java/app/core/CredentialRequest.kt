package app.core

/** The credential request that the sign-in code builds and hands to the credential provider. */
typealias CredentialRequest = androidx.credentials.GetCredentialRequest
