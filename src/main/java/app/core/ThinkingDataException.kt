package app.core

/** Thrown for invalid analytics data when the config asks for exceptions. */
class ThinkingDataException(message: String) : Exception(message)
