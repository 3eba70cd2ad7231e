package app.core

/** A store of one value of type T, read as a flow and updated atomically. */
typealias DataStore<T> = androidx.datastore.core.DataStore<T>
