package app.core

/** A source of text being read and parsed; failures name it in a [ReaderException]. */
interface SourceReader
