package app.core

/** The JSON token printer the stream encoder writes through: the app's JSON writer. */
typealias JsonComposer = JsonWriterBase
