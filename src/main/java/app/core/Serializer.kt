package app.core

/** Reads and writes one DataStore value as bytes, with a default for an empty store. */
typealias Serializer<T> = androidx.datastore.core.Serializer<T>
