package app.core

/** An array of unsigned longs, kept as their raw Long bits: what [LongArrayBuilder] builds. */
typealias LongArrayResult = ULongArray
