package app.core

/** A fetched image source, still to be decoded. */
typealias MediaResult = coil.fetch.SourceResult
