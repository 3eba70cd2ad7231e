package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

/** The DAO of [ConfigUpdateEntity]: its [database] and the insert adapter ([dao]) of its table. */
class ConfigUpdateHolder(
    @JvmField val database: RoomDatabase,
    @JvmField val dao: EntityInsertionAdapter<Any>,
)
