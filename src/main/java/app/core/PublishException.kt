package app.core

/** Turning a config into the rollouts state its subscribers are given failed. */
class PublishException(message: String, cause: Throwable? = null) : Exception(message, cause)
