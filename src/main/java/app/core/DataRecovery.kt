package app.core

/** Gives the value to use in place of data that could not be read. */
interface DataRecovery {
    fun handle(error: DataError): Any?
}

/** The error a store reports when its file cannot be read as data. */
typealias DataError = androidx.datastore.core.CorruptionException
