package app.core

import com.google.gson.JsonIOException

// Names the app.core copies of Gson's code give to Gson's own classes.

/** Thrown when a type can't be built, such as an EnumSet or EnumMap without its enum class. */
typealias JsonIoFailure = JsonIOException

typealias JsonTypeException = JsonIOException
