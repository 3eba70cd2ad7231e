package app.core

/** A failure of the remote config client, with the failure that caused it. */
class ConfigClientException(message: String, cause: Throwable? = null) : Exception(message, cause)
