package app.core

/** A failure while reading [source]. */
class ReaderException(@JvmField val source: SourceReader, message: String) : Exception(message)
