package app.core

import androidx.room.RoomDatabase

/**
 * A DAO whose parts are set by the database that builds it: the database, its insert adapter (dao
 * or insertAdapter), update adapter and shared statement. kind tells the tables apart (0 is the ad
 * database's AdImpressionInfo). A list given to TaskCallable with it is inserted in one
 * transaction.
 */
class DaoHolder(val kind: Int) {
    lateinit var database: RoomDatabase

    var insertAdapter: Any? = null

    var updateAdapter: Any? = null

    var statement: Any? = null

    /** The insert adapter, as the list insert reads it. */
    var dao: Any?
        get() = insertAdapter
        set(value) {
            insertAdapter = value
        }

    companion object {
        /** The encoder the transport's stored metrics are written with. */
        @JvmField
        val encoder = TransportProtoEncoder
    }
}
