package app.core

/** The JSON token reader over a response body's characters. */
typealias JsonReaderWrapper = JsonTokenReader
