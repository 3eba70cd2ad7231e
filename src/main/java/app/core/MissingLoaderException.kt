package app.core

/** No registered loader can load the asked model into the asked data type. */
class MissingLoaderException(message: String) : RuntimeException(message)
