package app.core

/** The random number generator base class that the default random instance extends. */
typealias StringSeparator = kotlin.random.Random
