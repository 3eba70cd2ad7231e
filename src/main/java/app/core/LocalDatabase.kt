package app.core

import androidx.room.RoomDatabase

/** The name the bookmark and read-history callers give the Room database of a DAO. */
typealias LocalDatabase = RoomDatabase
