package app.core

/**
 * A failure of the remote-config update stream.
 */
class ConfigError(message: String?, cause: Throwable? = null) : Exception(message, cause)
