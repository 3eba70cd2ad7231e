package app.core

/** A failed credential request of the given [type]; a null message stays null. */
class CredentialException(val type: String, message: CharSequence?) : Exception(message?.toString())
