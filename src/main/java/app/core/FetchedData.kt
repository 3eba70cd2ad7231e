package app.core

/** The fetchers, decoders and mappers an image load uses. */
typealias FetchedData = coil.ComponentRegistry
