package app.core

import androidx.credentials.exceptions.GetCredentialException

/** A failed credential request of the given [type]. */
class CredentialException(type: String, message: CharSequence?) : GetCredentialException(type, message)
