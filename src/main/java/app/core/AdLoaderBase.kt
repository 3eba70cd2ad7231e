package app.core

/** A platform loader of one entry of a request's chain, as the request's factories name it. */
typealias AdLoaderBase = AdController
